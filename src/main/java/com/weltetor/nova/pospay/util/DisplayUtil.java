package com.weltetor.nova.pospay.util;

public class DisplayUtil {
    public static int dpToPx(com.weltetor.nova.pospay.PosPayActivity p0, int p1) { return 0; }
}
