// Stand-in for the DiDi map/navigation SDK class ApolloHawaii (maker SDK, not in the tree).
package com.didi.map.common;

public class ApolloHawaii {

}
