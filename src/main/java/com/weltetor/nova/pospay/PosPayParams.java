package com.weltetor.nova.pospay;

public class PosPayParams {
}
