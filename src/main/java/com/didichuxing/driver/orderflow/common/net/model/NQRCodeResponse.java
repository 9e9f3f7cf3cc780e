package com.didichuxing.driver.orderflow.common.net.model;

import com.google.gson.annotations.SerializedName;
import com.garvidor.didi.tnet.NBaseResponse;

import java.io.Serializable;

/**
 * @Description 获取二维码请求成功后返回的结果类
 */
public class NQRCodeResponse extends NBaseResponse implements Serializable {

    /**数据*/
    @SerializedName("data")
    public QRCodeData data;

    /**
     * @Description 二维码信息类
     */
    public static class QRCodeData implements Serializable {

        /**二维码的地址*/
        @SerializedName("qrcode_url")
        public String qrcode_url;

        /**车牌号*/
        @SerializedName("plate_num")
        public String plate_num;

        /**标识符*/
        @SerializedName("sign")
        public String sign;

    }
}
