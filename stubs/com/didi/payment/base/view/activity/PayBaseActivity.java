// Stand-in for the com.didi.payment.base.view.activity SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.view.activity;

public class PayBaseActivity extends androidx.fragment.app.FragmentActivity {
}
