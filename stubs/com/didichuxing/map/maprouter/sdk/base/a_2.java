// Stand-in for the maker's map/navigation SDK class a_2 (maker SDK, not in the tree).
package com.didichuxing.map.maprouter.sdk.base;

public class a_2 {

}
