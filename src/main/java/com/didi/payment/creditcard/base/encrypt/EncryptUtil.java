package com.didi.payment.creditcard.base.encrypt;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Session-key helpers for the card forms: a random AES key, AES encryption of the form with it, and
 * RSA encryption of text with the server's public key.
 */
public class EncryptUtil {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    /** A random 16-character AES key. */
    public static String generateKey() {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * Encrypts text with an RSA public key (Base64 X.509). Without a key the text is returned
     * Base64-encoded only; a failure gives "".
     */
    public static String encrypt(String text, String publicKey) {
        if (text == null) return "";
        try {
            if (publicKey == null || publicKey.length() == 0) {
                return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
            }
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /** AES/CBC/PKCS5 with the 16-character key (also the IV), Base64; a failure gives "". */
    public static String aesEncrypt(String text, String aesKey) {
        if (text == null || aesKey == null || aesKey.length() != 16) return "";
        try {
            byte[] k = aesKey.getBytes("UTF-8");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"), new IvParameterSpec(k));
            return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
