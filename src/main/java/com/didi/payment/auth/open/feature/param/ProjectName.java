package com.didi.payment.auth.open.feature.param;

public enum ProjectName {
    DIDI;
}
