// Stand-in for the maker's safety base SDK (dfbasesdk): payload crypto: a random AES key, AES (ECB/PKCS5) of the data, keys and data sent as base64.
package com.didichuxing.dfbasesdk.crypto;

import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtils {

    private CryptoUtils() {
    }

    public static byte[] generateKey() {
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        return key;
    }

    public static String encryptKey(byte[] key) {
        return Base64.encodeToString(key, Base64.NO_WRAP);
    }

    public static byte[] encryptBytes(byte[] data, byte[] key) {
        if (data == null) {
            return null;
        }
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return c.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encrypt(String data, byte[] key) {
        if (data == null) {
            return null;
        }
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return Base64.encodeToString(c.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes the AES copy of the file beside it ("name.enc") and returns that copy; null when the file cannot be read. */
    public static File encryptFile(File file, byte[] key) {
        if (file == null || !file.isFile()) {
            return null;
        }
        File out = new File(file.getParentFile(), file.getName() + ".enc");
        try (FileOutputStream os = new FileOutputStream(out)) {
            os.write(encryptBytes(Files.readAllBytes(file.toPath()), key));
            return out;
        } catch (IOException e) {
            return null;
        }
    }
}
