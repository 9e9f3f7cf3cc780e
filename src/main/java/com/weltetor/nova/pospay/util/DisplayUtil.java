package com.weltetor.nova.pospay.util;

public class DisplayUtil {
}
