// Stand-in for the DiDi map/navigation SDK class RootCATransporter (maker SDK, not in the tree).
package com.didi.map.certificateencryption;

public class RootCATransporter {

}
