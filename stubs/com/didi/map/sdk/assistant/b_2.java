// Stand-in for the maker's map/navigation SDK class b_2 (maker SDK, not in the tree).
package com.didi.map.sdk.assistant;

public class b_2 {

}
