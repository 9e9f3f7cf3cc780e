// Stand-in for the maker's didihttp network library (an OkHttp fork): request ids for the rid header.
package didihttp.internal.trace;

import java.security.SecureRandom;

import okhttp3.Request;

/**
 * Makes a request id: 32 random hex digits.
 */
public final class RequestIdGenerator {

    private static final SecureRandom RANDOM = new SecureRandom();

    private RequestIdGenerator() {
    }

    public static String generate(Request request) {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder(32);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
