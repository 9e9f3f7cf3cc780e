/*
 * Produces address pickers. Each call initialises the SDK utilities with the given context, then
 * returns a new DefaultAddressPicker, optionally carrying a theme.
 */
package com.sdk.address;

import android.content.Context;

import com.didi.sdk.util.SystemUtil;
import com.sdk.address.address.DidiAddressTheme;
import com.sdk.address.util.SdkInitializer;

/**
 * 用于创建{@link AddressPicker}的工厂类
 * <p>
 *     使用方法：
 *     <ol>
 *         <li>调用{@link #createPicker(Context)}创建{@link AddressPicker}对象</li>
 *         <li>创建{@link AddressParam}对象，并填充其中的相关数据</li>
 *         <li>调用{@link AddressPicker#selectAddress(Activity, AddressParam, int)}启动地址选择界面</li>
 *         <li>用户完成地址选择，
 *         在{@link Activity#onActivityResult(int, int, Intent)}回调中接收地址选择结果</li>
 *     </ol>
 * </p>
 *
 */
public class AddressFactory {

    /**
     * A null context throws before any initialisation runs; initSdk repeats on every call.
     */
    public static AddressPicker createPicker(Context context) {
        if (context == null) {
            throw new RuntimeException("context is null");
        }
        initSdk(context);
        return new DefaultAddressPicker();
    }


    /**
     * The theme is passed as an intent extra to the screens the picker opens, except POI search.
     */
    public static AddressPicker createPicker(Context context, DidiAddressTheme theme){
        if(context == null){
            throw new RuntimeException("context is null");
        }
        initSdk(context);
        return new DefaultAddressPicker(theme);
    }

    private static void initSdk(Context context){
        SystemUtil.init(context);
        SdkInitializer.getInstance().init(context);
    }



}
