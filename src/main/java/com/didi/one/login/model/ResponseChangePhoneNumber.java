/*
 * Holds only an error number and error text, both public.
 */
package com.didi.one.login.model;

import java.io.Serializable;

public class ResponseChangePhoneNumber implements Serializable {

    public int errno;
    public String error;
}
