// Stand-in for the DiDi map/navigation SDK class NetUtil (maker SDK, not in the tree).
package com.didi.hawaii.net;

public class NetUtil {

}
