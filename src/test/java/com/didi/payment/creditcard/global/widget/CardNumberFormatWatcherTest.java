package com.didi.payment.creditcard.global.widget;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The add-card form groups the number in fours and writes the expiry as MM/YY. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardNumberFormatWatcherTest {

    @Test
    public void numberIsGroupedAndExpiryMasked() {
        CardEditText number = new CardEditText(RuntimeEnvironment.getApplication());
        final String[] digits = new String[1];
        CardNumberFormatWatcher watcher = new CardNumberFormatWatcher(number);
        watcher.setCallback(new CardNumberFormatWatcher.CardNumberFormatCallback() {
            @Override
            public void onCardNumberChanged(String cardNumber) {
                digits[0] = cardNumber;
            }

            @Override
            public void onCardNumberReset() {
                digits[0] = null;
            }
        });
        number.addTextChangedListener(watcher);
        number.setText("4111111111111111");
        assertEquals("4111 1111 1111 1111", number.getTextString());
        assertEquals("4111111111111111", digits[0]);

        CardEditText expiry = new CardEditText(RuntimeEnvironment.getApplication());
        expiry.addTextChangedListener(MaskTextWatcher.create("##/##", expiry));
        expiry.setText("1226");
        assertEquals("12/26", expiry.getTextString());
    }
}
