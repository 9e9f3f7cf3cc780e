/*
 * Decrypts AES-CBC ciphertext with PKCS5 padding, using the UTF-8 bytes of key and iv directly as
 * key material and IV.
 */
package com.didi.security.diface.util;

import com.didichuxing.dfbasesdk.utils.EncodingUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {
    public static String decrypt(String key, String iv, String encrypted) {
        try {
            // AES needs a 16-byte IV and a 16, 24 or 32-byte key. Any failure, such as a wrong
            // length or bad padding, is printed and null is returned instead of throwing.
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes("UTF-8"));
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            byte[] original = cipher.doFinal(EncodingUtils.decode(encrypted));
            return new String(original);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
