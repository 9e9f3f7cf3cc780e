// Stand-in for the DiDi map router SDK class RouterBridge (maker SDK, not in the tree): what the host
// app hands the navigation SDK globally (the traffic report's page, user and order information).
package com.didichuxing.map.maprouter.sdk.base;

public class RouterBridge {
    public static ReportInfoProvider reportInfoProvider;
}
