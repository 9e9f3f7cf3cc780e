/*
 * Answers JS queries for host data: location and city, the user's phone and token, device
 * identifiers, and session values. Each is built as a map, wrapped in a JSONObject and returned
 * through the callback in the same call. getContact is the exception: it stores the callback and
 * starts the system contact picker, and the reply is sent only when the host passes the picker's
 * result Intent to onReadPhoneContactResult. That pending callback is the only state the module
 * keeps, and it is cleared after each result.
 */
package com.didichuxing.driver.sdk.hybrid.module;

import com.didichuxing.driver.sdk.hybrid.HybridRoute;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.didi.onehybrid.jsbridge.CallbackFunction;
import com.didi.onehybrid.jsbridge.JsInterface;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.app.LocationManager;
import com.didichuxing.driver.sdk.app.SessionInfoFacade;
import com.didichuxing.driver.sdk.util.DeviceUtil;
import com.didichuxing.driver.sdk.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取 App 信息。
 */
@HybridRoute(path = "InfoModule")
public class InfoModule extends AbstractHybridModule {
    /**
     * Holds the callback of the last getContact call; a second call before the result replaces it,
     * so only the latest caller gets a reply.
     */
    private CallbackFunction mGetContactCallback;

    public InfoModule(com.didi.onehybrid.container.HybridContainer container) {
        super(container);
    }

    /**
     * 获取位置信息。
     *
     * @param param    JSON 数据。
     * @param callback JS 回调。
     */
    @JsInterface(value = "getLocationInfo")
    public void getLocationInfo(JSONObject param, CallbackFunction callback) {
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("lat", LocationManager.getInstance().getLatitude());
        resultMap.put("lng", LocationManager.getInstance().getLongitude());
        resultMap.put("city_id", SessionInfoFacade.getInstance().getCityId());
        resultMap.put("area", null);

        JSONObject result = new JSONObject(resultMap);
        callback.onCallBack(result);
    }

    /**
     * 获取用户信息。
     *
     * @param param    JSON 数据。
     * @param callback JS 回调。
     */
    @JsInterface(value = "getUserInfo")
    public void getUserInfo(JSONObject param, CallbackFunction callback) {
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("phone", SessionInfoFacade.getInstance().getDriverPhone());
        resultMap.put("ticket", SessionInfoFacade.getInstance().getUserToken());

        JSONObject result = new JSONObject(resultMap);
        callback.onCallBack(result);
    }

    /**
     * 获取设备 a3 标记信息。
     *
     * @param param    JSON 数据。
     * @param callback JS 回调。
     */
    @JsInterface(value = "getDeviceMarkInfo")
    public void getA3Token(JSONObject param, CallbackFunction callback) {
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("model", DeviceUtil.getModel());
        // 设备号或相当于设备识别的东西。
        resultMap.put("imei", DeviceUtil.getImei(getActivity()));
        // a3_token is added only when both the user token and the a3 token are non-empty, so an
        // empty session omits the key rather than sending an empty value.
        if (!TextUtils.isEmpty(SessionInfoFacade.getInstance().getUserToken())
                && !StringUtils.isEmpty(SessionInfoFacade.getInstance().getA3Token())
                ) {
            resultMap.put("a3_token", SessionInfoFacade.getInstance().getA3Token());
        }
        resultMap.put("appversion", DriverApplication.getInstance().getVersionName());
        resultMap.put("uuid", DeviceUtil.getUUID(getActivity()));

        JSONObject result = new JSONObject(resultMap);
        callback.onCallBack(result);
    }


    /**
     * 获取联系人的姓名和手机号。
     *
     * @param param    no param
     * @param callback result
     */
    @JsInterface(value = {
            "readPhoneContact",
            "getContact"
    })
    public void getContact(JSONObject param, CallbackFunction callback) {
        mGetContactCallback = callback;
        // 124 is the request code under which the picker's result returns to the activity; the
        // host has to route that result to onReadPhoneContactResult, or the stored callback is
        // never answered.
        getActivity().startActivityForResult(new Intent(
                Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 124);
    }

    /**
     * 获取联系人的姓名和手机号。
     *
     * @param intent 通信录 {@link ContactsContract.Contacts#CONTENT_URI} 的选择结果
     */
    public void onReadPhoneContactResult(Intent intent) {
        // Both cursors are declared outside the try, so the finally block can close whichever were
        // opened and clear the pending callback even if a query throws.
        Cursor cursor = null, phones = null;
        try {
            ContentResolver resolver = getActivity().getContentResolver();
            Uri contactsUri = intent.getData();
            String name = "";
            String phone = "";
            // 没有选中联系人时仍回调空的姓名和号码
            if (contactsUri != null
                    && (cursor = resolver.query(contactsUri, null, null, null, null)) != null
                    && cursor.moveToFirst()) {
                // Reads the display name and _ID from the first row of the picked contact; the _ID
                // then selects that contact's rows in the phone table.
                name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                // 获得电话号码的URI地址
                Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
                String contactID = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                // 得到联系人的电话号码的cursor;
                phones = resolver.query(
                        phoneUri,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",
                        new String[]{contactID},
                        null
                );

                // Only the first number is taken; a contact with no numbers is returned with its
                // name and an empty phone.
                if (phones != null && phones.moveToNext())
                    //取得电话号码
                    phone = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            }

            Map<String, String> data = new HashMap<>();
            data.put("name", name);
            data.put("phone", phone);
            // The check covers a result that arrives without a preceding getContact, in which case
            // nothing is sent.
            if (mGetContactCallback != null)
                mGetContactCallback.onCallBack(new JSONObject(data));
        } finally {
            if (cursor != null) cursor.close();
            if (phones != null) phones.close();
            // Clearing in finally means a repeated or stale result can never reply a second time
            // to the same caller.
            mGetContactCallback = null;
        }
    }

    /**
     * 获取 Hydra 所需的数据。
     *
     * @param param    JSON 数据。
     * @param callback JS 回调。
     */
    @JsInterface(value = "getHydraData")
    public void getHydraData(JSONObject param, CallbackFunction callback) {
        Map<String, Object> resultMap = new HashMap<>();
        // These keys are capitalised ("Cityid"), unlike "city_id" in getLocationInfo, so the page
        // must use each method's own key names.
        resultMap.put("Minsys", SessionInfoFacade.getInstance().getMinSys());
        resultMap.put("Cityid", SessionInfoFacade.getInstance().getCityId());
        // Productid is always sent as an empty string.
        resultMap.put("Productid", "");

        JSONObject result = new JSONObject(resultMap);
        callback.onCallBack(result);
    }
}
