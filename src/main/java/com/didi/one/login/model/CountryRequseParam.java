/*
 * Common request fields plus a private md5 that nothing in this class sets.
 */
package com.didi.one.login.model;

import java.io.Serializable;

public class CountryRequseParam extends BaseParam implements Serializable {

    private String md5;
}
