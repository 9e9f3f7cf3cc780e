package com.didichuxing.driver.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

@RunWith(RobolectricTestRunner.class)
public class CryptoUtilTest {

    private static KeyPair keys() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        return generator.generateKeyPair();
    }

    private static String b64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    @Test
    public void tokenIsStoredEncryptedAndReadBack() throws Exception {
        KeyPair pair = keys();
        String stored = CryptoUtil.encrypt(b64(pair.getPublic().getEncoded()), "ticket-123");
        assertNotEquals("ticket-123", stored);
        assertEquals("ticket-123", CryptoUtil.decrypt(b64(pair.getPrivate().getEncoded()), stored));
    }

    @Test
    public void placeholderKeysKeepTheValue() {
        String stored = CryptoUtil.encrypt("PUBLIC_KEY_PLACEHOLDER", "token");
        assertEquals("token", CryptoUtil.decrypt("PRIVATE_KEY_PLACEHOLDER", stored));
    }

    @Test
    public void signatureIsCheckedWithThePublicKey() throws Exception {
        KeyPair pair = keys();
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, pair.getPrivate());
        String sig = b64(cipher.doFinal("abc123".getBytes(StandardCharsets.UTF_8)));
        // Key text may carry line breaks, as the one in the code does.
        String publicKey = b64(pair.getPublic().getEncoded()).replace("\n", "\r\n");
        assertEquals("abc123", RsaUtil.decrypt(publicKey, sig));
        assertNull(RsaUtil.decrypt(b64(keys().getPublic().getEncoded()), sig));
    }
}
