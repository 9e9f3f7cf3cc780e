package com.didichuxing.driver.sdk.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;

/**
 * Encrypts values kept on the device with the app's RSA key pair: encrypt with the public key,
 * decrypt with the private key, Base64 text outside.
 * A key that is not a valid RSA key fails as any RSA failure does: null.
 */
public final class CryptoUtil {

    private CryptoUtil() {
    }

    public static String encrypt(String publicKey, String plain) {
        if (plain == null) {
            return null;
        }
        try {
            return Base64.encodeToString(RsaUtil.run(Cipher.ENCRYPT_MODE, RsaUtil.publicKey(publicKey), plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public static String decrypt(String privateKey, String cipherText) {
        if (cipherText == null) {
            return null;
        }
        try {
            return new String(RsaUtil.run(Cipher.DECRYPT_MODE, RsaUtil.privateKey(privateKey), Base64.decode(cipherText, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
