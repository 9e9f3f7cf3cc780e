// Stand-in for the DiDi map/navigation SDK class OnOnekeyReportListener (maker SDK, not in the tree).
package com.didichuxing.map.maprouter.sdk.report.onekey;

public class OnOnekeyReportListener {

}
