package com.sdk.poibase.model;

public class HttpResultBase {
    public Object CollectionUtil;
    public int errno;
}
