package com.garmetro.finance.dcep.net.response;

public class DcepPrepayResponse {
    public static class SecurityInfo {
    }

}
