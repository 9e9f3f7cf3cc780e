/*
 * Describes one country entry by name, code, area_id, flag_url, max_len, format and prefixes, all
 * public and set directly or through the full constructor.
 */
package com.didi.one.login.model;

import java.io.Serializable;

public class CountryRule implements Serializable {
    public String name;
    public String code;
    public int area_id;
    public String flag_url;
    public int max_len;
    public String format;
    public String[] prefixes;

    public CountryRule() {
    }

    /**
     * prefixes keeps the caller's array reference, so later changes to that array show up here.
     */
    public CountryRule(String name, String code, int area_id, String flag_url, int max_len, String format, String[] prefixes) {
        this.name = name;
        this.code = code;
        this.area_id = area_id;
        this.flag_url = flag_url;
        this.max_len = max_len;
        this.format = format;
        this.prefixes = prefixes;
    }
}
