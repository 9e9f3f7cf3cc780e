// Stand-in for the DiDi map/navigation SDK class UrlRpcInterceptorV2 (maker SDK, not in the tree).
package com.didi.map.nettransformation;

public class UrlRpcInterceptorV2 {

}
