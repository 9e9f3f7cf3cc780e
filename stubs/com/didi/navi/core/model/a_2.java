// Stand-in for the maker's map/navigation SDK class a_2 (maker SDK, not in the tree).
package com.didi.navi.core.model;

public class a_2 {

}
