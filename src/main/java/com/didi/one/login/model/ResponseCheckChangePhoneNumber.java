/*
 * Only a public errno and error string are kept from this reply.
 */
package com.didi.one.login.model;

import java.io.Serializable;

public class ResponseCheckChangePhoneNumber implements Serializable {

    public int errno;
    public String error;
}
