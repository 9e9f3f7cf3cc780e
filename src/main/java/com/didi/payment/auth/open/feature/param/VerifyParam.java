package com.didi.payment.auth.open.feature.param;

/** What the verify dialog is opened for: the product line, the project and whether cash counts. */
public class VerifyParam implements java.io.Serializable {
    public boolean isSupportCash;
    public int productLine;
    public ProjectName projectName;
}
