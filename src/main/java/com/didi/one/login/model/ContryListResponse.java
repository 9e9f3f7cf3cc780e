/*
 * Carries a country list reply: md5, error number and message, and the CountryRule entries in
 * data.
 */
package com.didi.one.login.model;

import java.io.Serializable;
import java.util.List;

public class ContryListResponse implements Serializable {

    public String md5;
    public int errno;
    public String errmsg;
    List<CountryRule> data;
}
