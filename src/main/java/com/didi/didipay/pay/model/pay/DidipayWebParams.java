package com.didi.didipay.pay.model.pay;

import java.io.Serializable;
import java.util.Map;

/**
 * What DidipayWebActivity opens: the page url, the ticket (token), the page type and extra
 * values such as presentMode and title.
 */
public class DidipayWebParams implements Serializable {
    public String url;
    public String ticket;
    public PageType pageType;
    public Map<String, String> extInfo;
}
