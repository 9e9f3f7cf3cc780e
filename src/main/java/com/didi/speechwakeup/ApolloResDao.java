/*
 * Holds one resource entry that Gson fills from JSON by field name: download URL, expected MD5,
 * size and file name.
 */
package com.didi.speechwakeup;

import java.io.Serializable;

public class ApolloResDao implements Serializable {

    private String url;
    private String md5;
    private long file_size;
    private String file;

    public String getFile() {
        return file;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }
}
