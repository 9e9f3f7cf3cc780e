package com.didi.payment.creditcard.open;

public interface AddCardLauncher {
}
