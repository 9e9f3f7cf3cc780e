// Stand-in for the com.didi.payment.base.log SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.log;

public class PayLogger {
}
