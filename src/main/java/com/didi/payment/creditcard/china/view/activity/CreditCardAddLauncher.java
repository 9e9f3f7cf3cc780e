/*
 * Starts the add-card flow for a caller given as an Activity, a Fragment or a Context. It copies
 * the caller's DidiAddCardData.Param into an AddCardActivityParam, then asynchronously queries a
 * sign config and fills display and OCR fields from the reply. With isNeedQueryResult set, it
 * polls the sign result and routes to the success page, to the add page or to a toast; otherwise
 * it opens CreditCardAddActivity for a result. A failed config query still opens the add page,
 * with only the copied fields. Everything is static, and state travels through the finals captured
 * by the callbacks.
 */
package com.didi.payment.creditcard.china.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.didi.payment.base.view.ToastHelper;
import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.china.model.AddCardActivityParam;
import com.didi.payment.creditcard.china.model.CreditCardApi;
import com.didi.payment.creditcard.china.model.bean.PollResult;
import com.didi.payment.creditcard.china.model.bean.SignConfig;
import com.didi.payment.creditcard.china.util.UrlHelper;
import com.didi.payment.creditcard.open.feature.DidiAddCardData;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class CreditCardAddLauncher {

    /**
     * Returns at once; the add page, when it is opened, reports back through the target's
     * onActivityResult with requestCode.
     */
    public static void launch(Object from,final int requestCode, DidiAddCardData.Param param){
        fetchConfigAndLaunch(from,requestCode,param);
    }

    private static void fetchConfigAndLaunch(final Object target, final int requestCode, final DidiAddCardData.Param param) {
        final Context context = toContext(target);
        // A null param, or a target that gives no Context (an object of another type, or a
        // Fragment whose getContext is null), ends the flow silently.
        if (context == null || param == null) {
            return;
        }
        final AddCardActivityParam cardParam = new AddCardActivityParam();
        cardParam.isNeedQueryResult = param.isNeedQueryResult;
        cardParam.bindType = param.bindType;
        cardParam.orderId = param.orderId;
        cardParam.productLine = param.productLine;
        cardParam.isSignAfterOrder = param.isSignAfterOrder;
        cardParam.domain = param.domain;
        cardParam.protocolUrl = param.protocolUrl;
        String baseUrl = UrlHelper.getBaseUrl(context, param.domain);

        // A base URL containing "global" forces channelId to 150 on the caller's own param object
        // before the API client is built.
        if(baseUrl.contains("global")){
            param.channelId = 150;
        }

        CreditCardApi api = new CreditCardApi(context, baseUrl, param.channelId);
        // Both callbacks share cardParam, so the config-derived fields reach the page only through
        // onSuccess.
        api.querySignConfig(new RpcService.Callback<SignConfig>() {
            @Override
            public void onSuccess(SignConfig signConfig) {
                onConfigLoaded(signConfig);
            }

            @Override
            public void onFailure(IOException e) {
                // On network failure the page still opens, with apolloName, OCR flags and tip
                // messages left unset.
                openAddCardPage(target,requestCode, cardParam);
            }

            private void onConfigLoaded(SignConfig config) {
                cardParam.apolloName = config.validator_name;
                cardParam.noticeMsg = config.notice_msg;
                // Each flag is true only when the server sends exactly 1; any other value turns
                // the feature off.
                cardParam.isSupportOcr = config.ocr_flag == 1;
                cardParam.isSupportOcrVerify = config.ocr_verify_flag == 1;
                cardParam.safeMsg = config.safe_tips;
                cardParam.vendorType = config.vendor_type;
                cardParam.topTipsMsg = config.top_tips_msg;
                // Only the Context goes on to the polling path, not the original target.
                if (param.isNeedQueryResult) {
                    pollResultAndRoute(context,requestCode, cardParam);
                } else {
                    openAddCardPage(target,requestCode, cardParam);
                }
            }
        });
    }

    /**
     * vendorType "master" selects channel 192; any other value, including null, keeps 150, since
     * "master".equals(null) is false.
     */
    private static void pollResultAndRoute(final Context context,final int requestCode, final AddCardActivityParam cardParam) {
        String baseUrl = UrlHelper.getBaseUrl(context, cardParam.domain);

        int bidiChannelId = 150;
        if ("master".equals(cardParam.vendorType)){
            bidiChannelId = 192;
        }

        CreditCardApi api = new CreditCardApi(context, baseUrl, bidiChannelId);
        api.pollSignResult(1, new RpcService.Callback<PollResult>() {
            @Override
            public void onSuccess(PollResult pollResult) {
                onPollResult(pollResult);
            }

            @Override
            public void onFailure(IOException e) {
                ToastHelper.show(context, R.string.one_payment_creditcard_network_fail);
            }

            private void onPollResult(PollResult pollResult) {
                if (pollResult != null) {
                    // Statuses 1 and 4 open the success page, 0 and 2 reopen the add page, and any
                    // other status shows the server's hintMsg.
                    switch (pollResult.status) {
                        case 1:
                        case 4:
                            openSuccessPage(context);
                            break;
                        case 0:
                        case 2:
                            // The Context is passed as the target here, so the page starts only if
                            // that Context is an Activity, and a Fragment caller's own
                            // startActivityForResult is not used.
                            openAddCardPage(context,requestCode, cardParam);
                            break;
                        default:
                            ToastHelper.show(context, pollResult.hintMsg);
                            break;
                    }
                } else {
                    // A null poll result gets the same network-failure toast as an onFailure.
                    ToastHelper.show(context, R.string.one_payment_creditcard_network_fail);
                }
            }
        });
    }

    /**
     * Activity targets use Activity.startActivityForResult, and attached Fragments use
     * Fragment.startActivityForResult so the result returns to the Fragment; any other target,
     * such as an application Context, starts nothing.
     */
    private static void openAddCardPage(Object target,int requestCode, AddCardActivityParam cardParam) {
        if (target == null){
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("credit_card_param", cardParam);

        if (target instanceof Activity) {
            intent.setClass((Activity) target, CreditCardAddActivity.class);
            ((Activity) target).startActivityForResult(intent,requestCode);
        }else if (target instanceof Fragment && ((Fragment) target).getContext() != null) {
            intent.setClass(((Fragment) target).getContext(), CreditCardAddActivity.class);
            ((Fragment) target).startActivityForResult(intent,requestCode);
        }
    }

    private static void openSuccessPage(Context context) {
        if (context == null){
            return;
        }
        // Plain startActivity is used, so no result reaches the caller on this path.
        Intent i = new Intent(context, CreditCardAddSuccessActivity.class);
        context.startActivity(i);
    }

    /**
     * Returns null for any object that is neither a Context nor a Fragment.
     */
    private static Context toContext(Object object) {
        Context context = null;
        if (object instanceof Context) {
            context = (Context) object;
        } else if (object instanceof Fragment) {
            context = ((Fragment) object).getContext();
        }
        return context;
    }
}
