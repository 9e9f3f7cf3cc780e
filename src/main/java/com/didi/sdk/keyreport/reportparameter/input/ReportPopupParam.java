package com.didi.sdk.keyreport.reportparameter.input;

import com.didi.sdk.keyreport.ui.widge.popupdialog.ReportPopupDialog;

/**
 * What a report popup is shown for.
 */
public class ReportPopupParam {
    public String orderId;
    public int triggerType;
    public boolean showReportLayout;
    public ReportPopupDialog.ExtraInfoParam extraInfo;
}
