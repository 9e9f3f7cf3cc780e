/*
 * Package-private fields with no setters, turned into map entries by fillFromFields.
 */
package com.didi.one.login.model;

import java.io.Serializable;

public class PostKDTokenParam extends DTreeMap implements Serializable {

    String lat;
    String lng;
    String mob;
    String source;

    String tTicket;
}
