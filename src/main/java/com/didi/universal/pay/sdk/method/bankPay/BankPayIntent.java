package com.didi.universal.pay.sdk.method.bankPay;

import com.didi.universal.pay.sdk.web.WebActivityIntent;

/**
 * The bank-pay page in the pay web container; the bank returns through SchemeActivity.
 */
public class BankPayIntent extends WebActivityIntent {
}
