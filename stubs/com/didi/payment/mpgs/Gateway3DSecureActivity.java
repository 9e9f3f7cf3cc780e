// Stand-in for the com.didi.payment.mpgs SDK (not in the tree): only the members the app calls.
package com.didi.payment.mpgs;

public class Gateway3DSecureActivity extends androidx.fragment.app.FragmentActivity {
    public void a() {}
    public void b() {}
}
