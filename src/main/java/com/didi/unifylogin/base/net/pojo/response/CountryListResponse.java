package com.didi.unifylogin.base.net.pojo.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The countries a phone may belong to, with their phone rules.
 */
public class CountryListResponse extends BaseResponse implements Serializable {
    public List<CountryRule> countries;

    public static class CountryRule implements Serializable {
        @SerializedName("country_id")
        public int countryId;
        @SerializedName("calling_code")
        public String callingCode;
        public String name;
        /** Digits and spaces, e.g. "xxx xxxx xxxx": where the format has a space the number gets one. */
        public String format;
    }
}
