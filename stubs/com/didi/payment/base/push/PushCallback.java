// Stand-in for the payment base library's push listener (com.didi.payment.base.push): what a page
// registers for the cashier's push topic.
package com.didi.payment.base.push;

public interface PushCallback {
}
