/*
 * Implements ISignApi by routing each call on param.channelId. Ids 182 and 183 go to
 * SignChannelFactory.getChannelById with a HashMap of arguments keyed "context" plus per-call
 * extras. Other ids go to SignManager for signing, or to SignChannelFactory.getChannel for cancel
 * and query. Every method returns at once when any argument is null, and the callback is then
 * never called.
 */
package com.didi.payment.paymethod.impl;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.payment.paymethod.open.ISignApi;
import com.didi.payment.paymethod.open.callback.SignCallback;
import com.didi.payment.paymethod.open.callback.SignResultCallback;
import com.didi.payment.paymethod.open.param.CancelSignParam;
import com.didi.payment.paymethod.open.param.QuerySignStatusParam;
import com.didi.payment.paymethod.open.param.SignParam;
import com.didi.payment.paymethod.sign.channel.SignManager;
import com.didi.payment.paymethod.sign.channel.SignChannelFactory;

import java.util.HashMap;

public class SignApiImpl implements ISignApi {

    @Override
    public void sign(Activity activity, SignParam param, SignCallback callback) {
        if(activity == null || param == null || callback == null) {
            return;
        }

        // The channel receives the activity under "context" and the bind type under "bindType".
        if (param.channelId == 182 || param.channelId == 183) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("context", activity);
            params.put("bindType", param.bindType);
            SignChannelFactory.getChannelById(param.channelId).sign(params, callback);
            return;
        }

        // For other ids, an activity that is not a FragmentActivity gets no action and no
        // callback.
        if(activity instanceof FragmentActivity) {
            SignManager.sign((FragmentActivity) activity, param, callback);
        }
    }

    @Override
    public void sign(Fragment fragment, SignParam param, SignCallback callback) {
        if(fragment == null || param == null || callback == null) {
            return;
        }

        if (param.channelId == 182 || param.channelId == 183) {
            HashMap<String, Object> params = new HashMap<>();
            // Here the fragment itself goes under "context", not its activity.
            params.put("context", fragment);
            params.put("bindType", param.bindType);
            SignChannelFactory.getChannelById(param.channelId).sign(params, callback);
            return;
        }

        // SignManager gets the fragment's host activity, while the 182/183 path keeps the
        // fragment.
        SignManager.sign(fragment.getActivity(), param, callback);
    }

    @Override
    public void cancelSign(Context context, CancelSignParam param, SignResultCallback callback) {
        if(context == null || param == null || callback == null) {
            return;
        }

        // For these ids, cancelling calls openDetail with the context and the email rather than a
        // cancel method.
        if (param.channelId == 182 || param.channelId == 183) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("context", context);
            params.put("email", param.email);
            SignChannelFactory.getChannelById(param.channelId).openDetail(params, callback);
            return;
        }

        // Other ids look up the channel by context and id, then cancel with cmbParam and
        // signScene.
        SignChannelFactory.getChannel(context, param.channelId)
                .cancelSign(param.cmbParam, param.signScene, callback);
    }

    @Override
    public void querySignStatus(Context context, QuerySignStatusParam param, SignResultCallback callback) {
        if(context == null || param == null || callback == null) {
            return;
        }

        // These ids poll through queryPolling with only the context in the map; cmbParam and
        // signScene are used only for other ids.
        if (param.channelId == 182 || param.channelId == 183) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("context", context);
            SignChannelFactory.getChannelById(param.channelId).queryPolling(params, callback);
            return;
        }

        SignChannelFactory.getChannel(context, param.channelId)
                .querySign(param.cmbParam, param.signScene, callback);
    }

}
