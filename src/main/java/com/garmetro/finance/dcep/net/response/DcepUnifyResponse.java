package com.garmetro.finance.dcep.net.response;

public class DcepUnifyResponse<T> {
}
