// Stand-in for the maker's map/navigation SDK class AmapApolloControl (maker SDK, not in the tree).
package com.didichuxing.map.maprouter.sdk.base;

public class AmapApolloControl {

}
