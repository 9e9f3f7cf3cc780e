// Stand-in for the DiDi map/navigation SDK class MapApolloHawaii (maker SDK, not in the tree).
package com.didi.map;

public class MapApolloHawaii {

}
