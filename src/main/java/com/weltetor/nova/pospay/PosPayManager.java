package com.weltetor.nova.pospay;

public class PosPayManager {
    public static Object pay(androidx.fragment.app.FragmentActivity p0, com.weltetor.nova.pospay.PosPayParams p1, com.weltetor.nova.pospay.PosPayCallback p2) { return null; }
}
