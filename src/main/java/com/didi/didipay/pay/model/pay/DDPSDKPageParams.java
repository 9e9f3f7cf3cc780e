/*
 * Base for container page parameters that adds a token, a presentation mode (default "1") and a
 * page type, which several subclasses set in their constructors. toString renders extInfo as a
 * query string.
 */
package com.didi.didipay.pay.model.pay;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;

public abstract class DDPSDKPageParams extends AbsParams {

    /**
     * 是否必填
     * 是
     * <p>
     * 传容器提供的token，依赖此token查询签约协议或者管理银行卡的必要参数封装。
     */
    public String token;


    /**
     *
     * 是
     * 1-push模式
     * 2-present模式
     **/
    public String presentMode = "1";

    //should implements one PageType
    public PageType pageType;

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();

        if (extInfo != null) {
            Iterator it = extInfo.entrySet().iterator();
            String key;
            String value;
            while (it.hasNext()) {
                Map.Entry<String, String> entry = (Map.Entry) it.next();
                key = entry.getKey();
                value = entry.getValue();
                sb.append("&");
                sb.append(key);
                sb.append("=");
                sb.append(value);
            }
        }

        String param = sb.toString();
        // Each entry is written with a leading "&", so the first one is stripped. For example,
        // {a=1, b=2} becomes "a=1&b=2", in the map's iteration order. With a null or empty extInfo
        // the result is an empty string.
        if (!TextUtils.isEmpty(param) && param.startsWith("&")) {
            param = param.substring(1);
        }

        return param;
    }
}
