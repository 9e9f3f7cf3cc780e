package com.didi.didipay.pay.service;

import android.content.Context;

import com.didi.didipay.pay.DiDiPayCallBack;
import com.didi.didipay.pay.DiDiPayCompleteCallBack;
import com.didi.didipay.pay.model.pay.DDPSDKBindCardParams;
import com.didi.didipay.pay.model.pay.DDPSDKPageParams;
import com.didi.didipay.pay.model.pay.DDPSDKPayParams;
import com.didi.didipay.pay.model.pay.DDPSDKSignCardPageParams;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;

import java.util.Map;

/**
 * 支付 service 接口
 */
public interface IDidiPayService {
    /**
     * sdk 初始化
     * @param context
     */
    void init(Context context);

    /**
     * 启动支付
     * @param context 上下文参数
     * @param params 支付接口参数
     * @param callBack 回调
     */
    void startPay(Context context, DDPSDKPayParams params, DiDiPayCallBack callBack);

    /**
     * 打开账户的通用页面
     * @param context 上下文参数
     * @param params 参数
     * @param callBack 回调
     */
    void openCommonPage(Context context, DDPSDKPageParams params, DiDiPayCompleteCallBack callBack);

    /**
     * 打开绑定银行卡页面
     * @param context 上下文参数
     * @param params 参数
     * @param callBack 回调
     */
    void openBindCardPage(Context context, DDPSDKBindCardParams params, DiDiPayCompleteCallBack callBack);

    /**
     * 打开签约页面
     * @param context 上下文参数
     * @param params 参数
     * @param callBack 回调
     */
    void openSignPage(Context context, DDPSDKSignCardPageParams params, DiDiPayCompleteCallBack callBack);

    /**
     * 打开账户H5页面的通用方法
     * @param context 上下文参数
     * @param url 页面的 url
     * @param title 页面的标题
     * @param headers 需要设置到页面的header参数
     * @param callBack 回调
     */
    void openPageByUrl(Context context, String url, String title, Map<String, String> headers, DiDiPayCompleteCallBack callBack);

    /**
     * 打开二次验证密码页面
     * @param context 上下文参数
     * @param params 参数 DDPSDKVerifyPwdPageParams
     * @param callBack 回调
     */
    void verifyPassword(Context context, DDPSDKVerifyPwdPageParams params, DiDiPayCompleteCallBack callBack);
}
