// Stand-in for the com.didi.payment.base.util SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.util;

public class ParamReader {
}
