// Stand-in for the DiDi map/navigation SDK class b_2 (maker SDK, not in the tree).
package com.didi.map.sdk.assistant;

public class b_2 {

}
