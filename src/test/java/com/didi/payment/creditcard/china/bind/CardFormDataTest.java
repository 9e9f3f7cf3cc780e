package com.didi.payment.creditcard.china.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.didi.payment.creditcard.china.model.CardFormData;
import com.didi.payment.creditcard.china.util2.MpgsGatewayManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;

/** The Adyen path encrypts the card with the server key; MPGS refuses an incomplete card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardFormDataTest {

    @Test
    public void cardIsEncryptedWithTheServerKey() throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(2048);
        RSAPublicKey key = (RSAPublicKey) gen.generateKeyPair().getPublic();
        String serverKey = key.getPublicExponent().toString(16) + "|" + key.getModulus().toString(16);

        CardFormData form = new CardFormData();
        form.keyId = "4111111111111111";
        form.publicKey = "123";
        form.expiryRaw = "12/30";
        String blob = form.encryptData(serverKey);
        assertTrue(blob, blob.startsWith("adyenan0_1_1$"));
        assertEquals(3, blob.split("\\$").length);
        assertEquals("", form.encryptData("not-a-key"));
    }

    @Test
    public void mpgsRefusesAnIncompleteCard() {
        final String[] error = {null};
        MpgsGatewayManager.CardInfo info = new MpgsGatewayManager.CardInfo();
        info.sessionId = "s";
        MpgsGatewayManager.getInstance().submitCard(info, new MpgsGatewayManager.MpgsCallback() {
            @Override public void onSuccess() { error[0] = "paid"; }
            @Override public void onError(String e) { error[0] = e; }
        });
        assertEquals("", error[0]);
    }
}
