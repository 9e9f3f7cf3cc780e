// Stand-in for the maker's map/navigation SDK class RootCATransporter (maker SDK, not in the tree).
package com.didi.map.certificateencryption;

public class RootCATransporter {

}
