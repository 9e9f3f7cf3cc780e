// Stand-in for the DiDi map/navigation SDK class OnekeyReportHelper (maker SDK, not in the tree).
package com.didichuxing.map.maprouter.sdk.report.onekey;

public class OnekeyReportHelper {

}
