// Stand-in for the com.didi.payment.mpgs SDK's 3-D Secure page (repackaged Mastercard Gateway SDK): only the members the app calls.
package com.didi.payment.mpgs;

public class Gateway3DSecureActivity extends androidx.fragment.app.FragmentActivity {
    /** Called when the 3-D Secure page starts loading. */
    protected void showLoading() {}
    /** Called when the 3-D Secure page has loaded. */
    protected void hideLoading() {}
}
