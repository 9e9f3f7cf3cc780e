package com.garmetro.finance.dcep.net.request;

public class DcepSecurityElement {
}
