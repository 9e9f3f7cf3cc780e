/*
 * Assembles request parameter objects from device, app and login-store values.
 * buildServerCodeParam fills a GetServerCodeParam field by field. The order matters: sig is
 * computed from the JSON of the object part-way through, and fillFromFields runs only after every
 * field is set. The set-password and captcha builders only copy their arguments and a few device
 * values into the matching parameter objects.
 */
package com.didi.one.login.store;

import android.content.Context;

import com.didi.one.login.model.CaptchaGetParam;
import com.didi.one.login.model.GetServerCodeParam;
import com.didi.one.login.model.SetPasswordParam;
import com.didi.one.login.util.CountryUtil;
import com.didi.one.login.util.DeviceIdUtil;
import com.didi.sdk.util.SystemUtil;
import com.google.gson.Gson;

public class ParamFactory {

    //准备参数
    public static GetServerCodeParam buildServerCodeParam(Context context, String mobile) {
        // The context argument is not read here; all values come from SystemUtil, DeviceIdUtil,
        // Build and the LoginStore singleton.
        GetServerCodeParam param = new GetServerCodeParam();
        param.phone = mobile;
        param.vcode = SystemUtil.getVersionCode();
        param.deviceid = SystemUtil.getIMEI(); //IMEI 15位数字
        param.appversion = SystemUtil.getVersionName(); //versionName
        param.model = android.os.Build.MODEL;
        param.os = android.os.Build.VERSION.RELEASE;
        param.imei = SystemUtil.getIMEI();
        param.suuid = DeviceIdUtil.getDeviceId();
        param.channel = SystemUtil.getChannelId();
        param.datatype = 1;
        // Lowercased hash of the device id with a fixed suffix, prefixed with "test".
        param.cancel = "test" + CountryUtil.hash(param.suuid + "SALT_PLACEHOLDER").toLowerCase();
        param.maptype = "soso";
        param.city_id = "1";
        // Signs the JSON of the fields set so far. pixels, mac, cpu, android_id, networkType,
        // uuid, role, source, origin_id and client_tag are assigned afterwards, so they are
        // outside the signed text; moving this line changes the signature.
        param.sig = CountryUtil.sign(new Gson().toJson(param));
        // A fixed screen size, not the device's real one.
        param.pixels = "1440*2392";
        param.mac = SystemUtil.getMacSerialno();
        param.cpu = SystemUtil.getCPUSerialno();
        param.android_id = DeviceIdUtil.getAndroidId();
        param.networkType = SystemUtil.getNetworkType();
        // Hashes labelled parts joined without separators: android_id "a", imei "b" and cpu "c"
        // hash the text "1_a2_b3_c".
        param.uuid = CountryUtil.hash(("1_" + param.android_id) + ("2_" + param.imei) + ("3_" + param.cpu));
        param.role = LoginStore.getInstance().getRole();
        param.source = LoginStore.getInstance().getVerifyType();
        param.origin_id = LoginStore.getInstance().getSource();
        param.client_tag = LoginStore.getInstance().getAppName();
        // Called last so that it sees every field assigned above.
        param.fillFromFields();
        return param;
    }

    /**
     * Each setter returns the param, which lets the calls chain; setContext ends the chain and
     * supplies the return value.
     */
    public static SetPasswordParam buildSetPasswordParam(Context context, String cell, String password, String rsakey, String code, String ticket, String scene) {
        SetPasswordParam param = new SetPasswordParam();
        param.setCell(cell).setPassword(password).setRsakey(rsakey).setCode(code).setTicket(ticket).setScene(scene);
        return param.setContext(context);
    }

    /**
     * lat and lng arrive as strings and are copied unparsed; fillFromFields runs after all
     * setters.
     */
    public static CaptchaGetParam buildCaptchaParam(Context context, String key, String bizType, String lat, String lng) {
        CaptchaGetParam param = new CaptchaGetParam();
        param.setAppVersion(SystemUtil.getVersionName());
        param.setImei(SystemUtil.getIMEI());
        param.setSuuid(DeviceIdUtil.getDeviceId());
        param.setModel(android.os.Build.MODEL);
        param.setLat(lat);
        param.setLng(lng);
        param.setKey(key);
        param.setBizType(bizType);
        param.setOs(android.os.Build.VERSION.RELEASE);
        param.fillFromFields();

        return param;
    }
}
