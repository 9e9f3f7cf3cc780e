/*
 * Builds a payment result object by reflection and attaches it to an Intent under the "payResult"
 * extra. putResultExtra calls createResultData, which loads the result class by name, creates it,
 * sets its public code field to 1 and returns it only if it is Serializable. When any step fails,
 * the Intent is returned without the extra.
 */
package com.didi.payment.creditcard.china.util2;

import android.content.Intent;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * 付款结果数据构造工具类
 * <p>
 * 本类是一个纯结果构造器，不包含 Activity 的生命周期逻辑。
 */
public class CardResultHelper {

    /**
     * 构造 PayResult 并放入 Intent
     * 设置 code=1。
     */
    public static Intent putResultExtra(Intent intent) {
        // A null intent is returned as null without building anything.
        if (intent == null) return intent;
        Serializable data = createResultData();
        if (data != null) {
            intent.putExtra("payResult", data);
        }
        return intent;
    }

    /**
     * 通过反射构造 DidiCreditCardData.Result 实例
     */
    private static Serializable createResultData() {
        Serializable serializable = null;
        try {
            // The nested class is named with '$', as Class.forName requires for member classes.
            Class resultClz = Class.forName("com.didi.sdk.payment.DidiCreditCardData$Result");
            Field codeField = null;
            // Needs an accessible no-argument constructor. getField only finds a public field
            // named code.
            Object result = resultClz.newInstance();
            codeField = resultClz.getField("code");
            codeField.set(result, 1);
            // Non-Serializable results are dropped, and the method returns null.
            if (result != null && result instanceof Serializable) {
                serializable = (Serializable) result;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serializable;
    }
}
