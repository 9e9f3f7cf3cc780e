package com.garvidor.didi.nmodel;

import com.google.gson.annotations.SerializedName;
import com.garvidor.didi.tnet.NBaseResponse;

/**
 * 动态更改配置选项
 */

public class NDynamicConfigResponse extends NBaseResponse {
    //公共广告开关
    @SerializedName("open_gs")
    public int openGs;

}
