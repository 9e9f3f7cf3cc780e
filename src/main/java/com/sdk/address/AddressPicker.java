package com.sdk.address;

import android.app.Activity;

import com.sdk.address.address.AddressException;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.PoiSelectParam;

/**
 * 选择器
 *
 */
public interface AddressPicker {


    /**
     * 启动地址选择界面
     *
     * @param activity    用于启动界面的Activity
     * @param param       启动参数，详见{@link AddressParam}
     * @param requestCode 用于区分启动的是哪一个选择器界面
     */
    void selectAddress(Activity activity, AddressParam param, int requestCode) throws AddressException;

    /**
     * 启动地址选择界面
     *
     * @param activity    用于启动界面的Activity
     * @param param       启动参数，详见{@link AddressParam}
     * @param requestCode 用于区分启动的是哪一个选择器界面
     * @param flag        是否以 CLEAR_TOP | SINGLE_TOP 方式启动界面
     */
    void selectAddress(Activity activity, AddressParam param, int requestCode, boolean flag) throws AddressException;


    /**
     * 启动poi搜索界面
     */
    void selectPoi(Activity activity, PoiSelectParam param, int requestCode, String mapChooseType);

    /**
     * 确认界面
     */
    void confirmAddress(Activity activity, AddressParam param, int requestCode, boolean flag);


}
