// Stand-in for the maker's map/navigation SDK class TrafficEventModel (maker SDK, not in the tree).
package com.didi.map.base;

public class TrafficEventModel {

}
