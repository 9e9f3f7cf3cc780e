package com.didi.payment.paymethod.open;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.didi.payment.paymethod.open.callback.SignCallback;
import com.didi.payment.paymethod.open.callback.SignResultCallback;
import com.didi.payment.paymethod.open.param.CancelSignParam;
import com.didi.payment.paymethod.open.param.QuerySignStatusParam;
import com.didi.payment.paymethod.open.param.SignParam;

/**
 * 签约能力接口
 */
public interface ISignApi {

    /**
     * 签约
     *
     * @param activity 上下文
     * @param param    签约参数
     * @param callback 签约结果返回
     */
    void sign(Activity activity, SignParam param, SignCallback callback);

    /**
     * 签约
     *
     * @param fragment 上下文
     * @param param    签约参数
     * @param callback 签约结果返回
     */
    void sign(Fragment fragment, SignParam param, SignCallback callback);

    /**
     * 取消签约
     *
     * @param context   上下文
     * @param param     取消签约参数
     * @param callback  取消签约结果返回
     */
    void cancelSign(Context context, CancelSignParam param, SignResultCallback callback);

    /**
     * 查询签约状态
     *
     * @param context     上下文
     * @param param       查询签约状态参数
     * @param callback    查询签约状态结果返回
     */
    void querySignStatus(Context context, QuerySignStatusParam param, SignResultCallback callback);
}
