// Stand-in for the maker's map suggestion SDK's SugDriverInfo (com.didi.map.sug): who searches (sent
// with the search requests).
package com.didi.map.sug.business.data;

import java.io.Serializable;

public class SugDriverInfo implements Serializable {
    public String token;
    public String driverPhoneNum;
    /** Distance (m) within which a destination counts as on the road. */
    public int roadDestDist;
}
