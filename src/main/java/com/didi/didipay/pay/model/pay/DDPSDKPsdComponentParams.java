package com.didi.didipay.pay.model.pay;

public class DDPSDKPsdComponentParams extends DDPSDKPageParams {
    /**
     * 是否必填:
     * <p>
     * 是
     * 1-支付
     * 2-首页提现
     * 3-我的余额提现
     * 4-自动提现
     * 5-设置支付限额
     * 6-设置提现密码
     * 7-修改提现密码
     * 8-发红包
     */
    public int pwdScene;

    /**
     * 是否必填
     * 是
     * 1-普通密码框
     * 2-带忘记密码的密码框
     **/
    public int usageScene;

    public DDPSDKPsdComponentParams() {
        pageType = PageType.PSDCOMPONENT;
    }

    /**
     * Removes "scene" from extInfo itself, so calling toString changes the object.
     */
    @Override
    public String toString() {
        if (extInfo != null && extInfo.containsKey("scene")) {
            extInfo.remove("scene");
        }

        //DO NOT add token
        String extInfoStr = super.toString();
        // These are plain substring checks. Any key or value containing "pwdScene" suppresses the
        // append. With an empty extInfo the result starts with "&", e.g.
        // "&pwdScene=1&usageScene=2".
        if (!extInfoStr.contains("pwdScene")) {
            extInfoStr = extInfoStr + "&pwdScene=" + pwdScene;
        }
        if (!extInfoStr.contains("usageScene")) {
            extInfoStr = extInfoStr + "&usageScene=" + usageScene;
        }

        return extInfoStr;
    }
}
