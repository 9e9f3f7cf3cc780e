/*
 * Package-private fields become sorted map entries through fillFromFields; toString reads the
 * fields directly, so it prints values even when the map is still empty.
 */
package com.didi.one.login.model;

import java.io.Serializable;

public class PostLoginKDParam extends DTreeMap implements Serializable {

    String lat;
    String lng;
    String mob;
    String ticket;

    String nickName;

    @Override
    public String toString() {
        return "PostLoginKDParam{" +
                "nickName='" + nickName + '\'' +
                ", mob='" + mob + '\'' +
                ", ticket='" + ticket + '\'' +
                ", lng='" + lng + '\'' +
                ", lat='" + lat + '\'' +
                '}';
    }
}
