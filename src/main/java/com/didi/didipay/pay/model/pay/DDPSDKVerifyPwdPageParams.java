/*
 * Native password-verification page parameters. Defaults are online mode, usage scene 6 and page
 * style 1, with page type VERIFYPWDNATIVE.
 */
package com.didi.didipay.pay.model.pay;

import com.didi.didipay.pay.model.DDPSDKAgreementParams;

public class DDPSDKVerifyPwdPageParams extends DDPSDKPageParams {

    public boolean isOnline = true;

    /**
     * 页面场景 1 设置提现密码 2 设置支付密码 3 修改支付密码 4 验证支付密码 5 验证提现密码 6 乘车码验证密码
     */
    public int usageScene = 6;

    /**
     * 密码页面样式 1 普通密码页面
     */
    public int pwdPageStyle = 1;

    /**
     * 协议参数
     */
    public DDPSDKAgreementParams agreementParams;

    public DDPSDKVerifyPwdPageParams() {
        this.pageType = PageType.VERIFYPWDNATIVE;
    }

    /**
     * Adds only usageScene after extInfo's pairs. With an empty extInfo this gives
     * "&usageScene=6".
     */
    @Override
    public String toString() {
        return super.toString() + "&usageScene=" + usageScene;
    }

}
