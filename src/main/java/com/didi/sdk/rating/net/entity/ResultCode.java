package com.didi.sdk.rating.net.entity;

/**
 * 评价信息结果码定义类。
 */
public class ResultCode {

    /**
     * 成功
     */
    public static final int SUCCESS = 0;
}
