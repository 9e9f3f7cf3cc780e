/*
 * Turns a payment parameter object into a name-to-value map and passes that map to a script-backed
 * pay view, to the PayManager singleton for bridge calls, and to the HTTP manager as a ticket. All
 * the work happens in the constructor. It builds the map, stores a converted copy in
 * PayParamsHolder, then calls injectParams to wire up the view. Results come back through the
 * view's listener, and the private listener field turns them into PayCallback calls. setCallback
 * can safely be called after construction, because the callback is read only when a result
 * arrives.
 */
package com.didi.pay;

import android.content.Context;
import android.text.TextUtils;

import com.didi.didipay.pay.net.DidipayHttpManager;
import com.didi.pay.util.PayParamsHolder;
import com.didi.pay.util.UniversalParamsConverter;
import com.didi.payment.base.util.ParamWrapper;
import com.didi.payment.base.util.PayLogUtil;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class HummerPayBizManager implements PayBizContract {
    private ParamWrapper payParams;
    private static final String[] paramKeys = {"token", "orderID", "productLine", "type", "area", "terminalId"};
    private JsResultHandler payView;
    private PayCallback callback;
    private Context context;
    /**
     * Maps result codes to callbacks: 0 to success, 1 to cancel, and 2 to error with the code and
     * message. Any other code, such as the -1 the views report when no code is present, is only
     * logged.
     */
    private PayResultListener listener = new PayResultListener() {
        @Override
        public void onPayResult(int code, String msg, Object data) {
            if (callback != null) {
                switch (code) {
                    case 0:
                        callback.onSuccess();
                        break;
                    case 1:
                        callback.onCancel();
                        break;
                    case 2:
                        callback.onError(code, msg);
                        break;
                    default:
                        PayLogUtil.warn("HummerPay", "HummerPayBizManager", "Unknown code: " + code);
                        break;
                }
            } else {
                PayLogUtil.warn("HummerPay", "HummerPayBizManager", "PayListener not assigned, result will ignore, code: " + code);
            }
        }
    };

    public HummerPayBizManager(Context context, HummerPayParam params, JsResultHandler view) {
        this.payView = view;
        this.context = context;
        payParams = new ParamWrapper(toFieldMap(params));
        PayParamsHolder.setPayParams(new ParamWrapper(toFieldMap(UniversalParamsConverter.toUniversalParams(payParams))));
        setUp();
        injectParams();
    }

    // reads every declared field of the object into a name -> value map
    private Map<String, Object> toFieldMap(Object object) {
        Map<String, Object> result = new HashMap<>();
        Field[] feilds = object.getClass().getDeclaredFields();
        for (Field field : feilds) {
            field.setAccessible(true);
            String fieldName = field.getName();
            Object fieldObj = null;
            try {
                // A field whose read throws IllegalAccessException is still put, with a null
                // value. getDeclaredFields covers only the object's own class, not its
                // superclasses.
                fieldObj = field.get(object);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            result.put(fieldName, fieldObj);
        }
        return result;
    }

    private void injectParams() {
        payView.setListener(listener);
        PayLogUtil.info("HummerPay", "HummerPayBizManager", "inject " + new Gson().toJson(payParams.getMap().keySet()));
        payView.injectData(payParams.getMap());
        // Gives PayManager the same map instance, which it forwards to the script bridge calls.
        PayManager.getInstance().setJsParams(payParams.getMap());
        // out_token takes precedence. With out_token "A" and token "B" the ticket is "A"; with
        // out_token empty it is "B"; with both empty the ticket is not set.
        if (!TextUtils.isEmpty(payParams.getString("out_token", ""))) {
            DidipayHttpManager.getInstance().setTicket(payParams.getString("out_token", ""));
        } else if (!TextUtils.isEmpty(payParams.getString("token", ""))) {
            DidipayHttpManager.getInstance().setTicket(payParams.getString("token", ""));
        }
    }

    @Override
    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }

    private void setUp() {

    }
}
