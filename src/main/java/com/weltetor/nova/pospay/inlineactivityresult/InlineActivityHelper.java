package com.weltetor.nova.pospay.inlineactivityresult;

public class InlineActivityHelper {
    public static void startForResult(androidx.fragment.app.FragmentActivity p0, android.content.Intent p1, com.weltetor.nova.pospay.inlineactivityresult.callbacks.ResultCallbacks p2) {}
}
