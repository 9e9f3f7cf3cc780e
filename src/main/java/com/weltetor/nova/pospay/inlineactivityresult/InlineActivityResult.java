package com.weltetor.nova.pospay.inlineactivityresult;

public class InlineActivityResult {
}
