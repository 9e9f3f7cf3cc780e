package com.didichuxing.driver.sdk.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with PKCS#1 padding over Base64 text. Keys are Base64 of X.509 (public) or PKCS#8
 * (private) bytes; whitespace and line breaks in them are ignored.
 */
public final class RsaUtil {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    private RsaUtil() {
    }

    /**
     * Decrypts Base64 data with the public key (checks a server signature); null when the key or
     * the data is not valid.
     */
    public static String decrypt(String publicKey, String data) {
        try {
            return new String(run(Cipher.DECRYPT_MODE, publicKey(publicKey), Base64.decode(data, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    static Key publicKey(String key) throws Exception {
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decodeKey(key)));
    }

    static Key privateKey(String key) throws Exception {
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(decodeKey(key)));
    }

    static byte[] run(int mode, Key key, byte[] input) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, key);
        return cipher.doFinal(input);
    }

    private static byte[] decodeKey(String key) {
        return Base64.decode(key.replaceAll("\\s", ""), Base64.DEFAULT);
    }
}
