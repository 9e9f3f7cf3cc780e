/*
 * Encrypts text with an RSA public key. The key arrives as Base64 of PEM text, and the result is
 * returned URL-encoded so it can go in a query or form value. Any failure while decoding, building
 * the key or encrypting is thrown to the caller.
 */
package com.didi.one.login.util;

import android.util.Base64;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtil {
    public static String encrypt(String key,String plainText) throws Exception
    {
        // The outer Base64 layer decodes to PEM text. After the header and footer lines are
        // removed, the rest is decoded again into X.509 SubjectPublicKeyInfo bytes.
        byte[] decoded = Base64.decode(key, Base64.DEFAULT);
        String keyPEM = new String(decoded);
        keyPEM = keyPEM.replace("-----BEGIN PUBLIC KEY-----\n", "");
        keyPEM = keyPEM.replace("-----END PUBLIC KEY-----\n", "");

        byte[] keyBytes = Base64.decode(keyPEM, Base64.DEFAULT);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey = keyFactory.generatePublic(keySpec);

        Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // With PKCS#1 v1.5 padding the plaintext may be at most the key size in bytes minus 11.
        // Longer input makes doFinal throw. The text is converted to bytes with the platform
        // default charset.
        byte[] cipherData = cipher.doFinal(plainText.getBytes());

        String result = new String(Base64.encode(cipherData,Base64.NO_WRAP));
        
        return URLEncoder.encode(result, "UTF-8");
    }
}
