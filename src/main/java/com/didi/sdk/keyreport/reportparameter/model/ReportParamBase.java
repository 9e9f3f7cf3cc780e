/*
 * Fields inherited by report models: fixed platform and version codes and a reassignable source.
 */
package com.didi.sdk.keyreport.reportparameter.model;

abstract class ReportParamBase {
    public final String platform = "1";
    public final String version = "1";
    public String reportSource = "didiappreport";   // 默认来源
}
