/*
 * Encrypts and decrypts text with RSA using SHA-1 OAEP padding, taking keys as Base64 strings.
 * Encryption turns UTF-8 text into Base64 ciphertext, and decryption reverses that, so one side's
 * output feeds the other given a matching key pair.
 */
package com.didi.didipay.pay.util;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

public class RSAUtil {
    /**
     * 公钥加密
     */
    public static String encrypt(String data, String publicKeyStr) throws Exception {
        PublicKey publicKey = getPublicKey(publicKeyStr);
        // The plaintext's UTF-8 bytes must fit in one RSA block after OAEP overhead, or doFinal
        // throws; nothing splits longer input.
        Cipher cipher = Cipher.getInstance("RSA/NONE/OAEPWithSHA1AndMGF1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        byte encryptedBytes[] = cipher.doFinal(data.getBytes("UTF-8"));

        return Base64.getEncoder().encodeToString(encryptedBytes);
    }

    /**
     * 私钥解密
     */
    public static String decrypt(String data, String privateKeyStr) throws Exception {
        PrivateKey privateKey = getPrivateKey(privateKeyStr);
        // Uses the same OAEP padding that encrypt uses.
        Cipher cipher = Cipher.getInstance("RSA/NONE/OAEPWithSHA1AndMGF1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        // The input is Base64-decoded, and the result is returned as a UTF-8
        // string.
        byte encryptedBytes[] = cipher.doFinal(Base64.getDecoder().decode(data));
        return new String(encryptedBytes, "UTF-8");
    }

    /**
     * 将密钥字符串转换成公钥格式
     */
    private static PublicKey getPublicKey(String keyStr) throws Exception {
        // The string must be Base64 of a DER X.509 SubjectPublicKeyInfo; other encodings make
        // decode or generatePublic throw.
        byte[] keyByte = Base64.getDecoder().decode(keyStr.getBytes());
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyByte);
        return KeyFactory.getInstance("RSA").generatePublic(keySpec);
    }

    /**
     * 将密钥字符串转换成私钥格式
     */
    private static PrivateKey getPrivateKey(String keyStr) throws Exception {
        // Private keys must be Base64 of a DER PKCS#8 structure, not a bare PKCS#1 key.
        byte[] keyByte = Base64.getDecoder().decode(keyStr.getBytes());
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyByte);
        return KeyFactory.getInstance("RSA").generatePrivate(keySpec);
    }
}
