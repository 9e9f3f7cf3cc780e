/*
 * Static helpers that send the number-protection RPC calls and build the signed parameter maps
 * those calls carry. Each request helper creates a fresh RpcClient from the Context, binds a
 * service interface to the bind or config base URL, and forwards the map and callback unchanged.
 * The builders fill a HashMap and then pass it to renderSignatureStr. That method sorts the
 * entries, prefixes a shared key, takes an MD5 hash and encodes the result, and "sig" is put into
 * the map only after every other field is set.
 */
package com.didi.sdk.numsecurity.net.util;

import com.didi.urlscheme.UrlScheme;
import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.numsecurity.api.Model.NsBindData;
import com.didi.sdk.numsecurity.net.model.BindRes;
import com.didi.sdk.numsecurity.net.model.BizBindData;
import com.didi.sdk.numsecurity.net.model.NsResponse;
import com.didi.sdk.numsecurity.net.service.NsBusinessService;
import com.didi.sdk.numsecurity.net.service.NsConfigService;
import com.didi.sdk.numsecurity.net.service.NsMiddleTelService;
import com.didi.sdk.numsecurity.utils.MD5;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcClient;
import com.didichuxing.publicservice.old.general.DeviceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.Hex;

public class NsNetServiceUtil {

    public static boolean isUseTest = true;

    /**
     * Both base URLs are computed once at class load through UrlScheme.ensureScheme and are read
     * only through getBindUrl and getConfigUrl.
     */
    private static String NS_NEW_CONFIG_URL = UrlScheme.ensureScheme("api.example");
    private static String NS_URL_FOR_MIDDLE = UrlScheme.ensureScheme("api.example");

    /**
     * The key written first in every signature string, ahead of the sorted parameters; changing it
     * changes every sig sent.
     */
    private static final String SINGATURE            = "YOUR_SIGNATURE_KEY";
    private static final String PARAM_KEY_BIZ_ID        = "serviceId";
    private static final String PARAM_KEY_ORDER_ID      = "orderId";
    private static final String PARAM_KEY_CALLER_ACTOR  = "srcActor";
    private static final String PARAM_KEY_CALLED_ACTOR  = "dstActor";
    private static final String PARAM_KEY_CALLER_NUM    = "src";
    private static final String PARAM_KEY_CALLED_NUM    = "dst";
    private static final String PARAM_KEY_ORDER_END_TIEM= "orderEndTime";
    private static final String PARAM_KEY_IS_CALLOUT    = "isCallOut";
    private static final String PARAM_KEY_CITY_ID       = "cityId";
    private static final String PARAM_KEY_PHONE_NUM     = "src";
    private static final String PARAM_KEY_CALL_ID       = "callId";
    private static final String PARAM_KEY_SIG           = "sig";
    private static final String PARAM_KEY_ROOM_ID       = "roomId";
    private static final String PARAM_KEY_LAT           = "lat";
    private static final String PARAM_KEY_LNG           = "lng";
    private static final String PARAM_KEY_APP_VERSION    = "appVersion";
    private static final String PARAM_KEY_TOKEN         = "token";


    /**
     * Unlike the other helpers, this takes an Object-valued map, and NsConfigService adds its own
     * class path prefix to the config base URL.
     */
    public static void getNsConfigFromNet(Context context, HashMap<String, Object> paramMap, RpcService.Callback<NsResponse> callback) {
            final NsConfigService service = new RpcClient(context).create(NsConfigService.class, getConfigUrl());
            service.getNsConfig(paramMap, callback);
    }

    /**
     * Builds "key&k1=v1&k2=v2" from the entries sorted by key, then hashes it with MD5,
     * hex-encodes the digest and Base64-encodes that hex text. Example: {token="t", tel="138
     * 0000"} becomes "key&tel=1380000&token=t" before hashing.
     */
    private static String renderSignatureStr(Map<String,String> args, String signature)
    {
        // The sort works on a copy of the entries, so it affects only the signed string and never
        // the map that is sent.
        List<Entry<String, String>> infoIds = new ArrayList<Entry<String, String>>(args.entrySet());

        // 排序
        Collections.sort(infoIds, new Comparator<HashMap.Entry<String, String>>() {
            // 升序排序
            @Override
            public int compare(Entry<String, String> o1,
                               Entry<String, String> o2) {
                // String.compareTo orders by UTF-16 code units, so "cusId" precedes "cusTel" ('I'
                // < 'T'), and a key sorts before a longer key it prefixes: "tempTel" comes before
                // "tempTelCC".
                return o1.getKey().compareTo(o2.getKey());
            }

        });
        StringBuilder sb = new StringBuilder();
        sb.append(signature + "&");
        if (args != null && !args.isEmpty()) {
            for (Entry<String, String> entry : infoIds) {
                sb.append(entry.getKey());
                sb.append("=");
                if (entry.getValue() != null) {
                    // Spaces are removed only in the signed text; the map still sends "138 0000"
                    // while the signature uses "1380000".
                    sb.append(entry.getValue().replace(" ", "")); // 去除空格
                    sb.append("&");
                } else {
                    // StringBuilder appends a null value as the text "null", so a missing field is
                    // still signed, for example as "token=null".
                    sb.append(entry.getValue());
                    sb.append("&");
                }

            }

            // Drops the '&' after the last pair; for an empty map this step is skipped and the
            // string stays "key&".
            sb.deleteCharAt(sb.length() - 1);
        }
        // Hex.encodeHexString gives lowercase hex, and those characters rather than the raw digest
        // are Base64-encoded, so a 16-byte digest becomes 32 hex characters and then 44 Base64
        // characters.
        String result = Hex.encodeHexString(MD5.md5(sb.toString()));
        return Base64.encodeBase64String(result.getBytes());
    }

    /**
     * 获取转分机绑定关系接口
     */
    public static void getQueryBindTelFromNet(Context context, HashMap<String, String> paramMap, RpcService.Callback<BindRes> callback) {
        // No client or service is cached; every helper call builds a new RpcClient and proxy.
        final NsMiddleTelService service = new RpcClient(context).create(NsMiddleTelService.class, getBindUrl());
        service.getQueryBindTel(paramMap, callback);
    }

    /**
     * 预拨号
     */
    public static void getPreCallFromNet(Context context, HashMap<String, String> paramMap, RpcService.Callback<BindRes> callback) {
        final NsMiddleTelService service = new RpcClient(context).create(NsMiddleTelService.class, getBindUrl());
        service.getPreCall(paramMap, callback);
    }

    /**
     * 获取真实电话
     */
    public static void getrealTelFromNet(Context context, HashMap<String, String> paramMap, RpcService.Callback<BindRes> callback) {
        final NsMiddleTelService service = new RpcClient(context).create(NsMiddleTelService.class, getBindUrl());
        service.getrealTel(paramMap, callback);
    }

    /**
     * 创建绑定关系接口
     */
    public static void getNewSubBindFromNet(Context context, HashMap<String, String> paramMap, RpcService.Callback<BindRes> callback) {
        final NsMiddleTelService service = new RpcClient(context).create(NsMiddleTelService.class, getBindUrl());
        service.getNewSubBind(paramMap, callback);
    }

    /**
     * 创建绑定关系接口
     */
    public static void getNsBindData(Context context, HashMap<String, String> paramMap, RpcService.Callback<BizBindData> callback) {
        final NsBusinessService service = new RpcClient(context).create(NsBusinessService.class, getBindUrl());
        service.getNsBindData(paramMap, callback);
    }

    /**
     * 请求新配置接口
     */
    public static void getNewConfig(Context context, HashMap<String, String> paramMap, RpcService.Callback<String> callback) {
        // getConfig goes to the config base URL, although the other NsBusinessService calls use
        // the bind URL.
        final NsBusinessService service = new RpcClient(context).create(NsBusinessService.class, getConfigUrl());
        service.getConfig(paramMap, callback);
    }

    /**
     * 解除绑定接口
     */
    public static void unBind(Context context, HashMap<String, String> paramMap, RpcService.Callback<BizBindData> callback) {
        final NsBusinessService service = new RpcClient(context).create(NsBusinessService.class, getBindUrl());
        service.unBind(paramMap, callback);
    }

    /**
     * 新的配置请求接口
     */
    public static HashMap<String, String> createNewConfigParams() {
        // Fixed values and no signature, unlike the other builders; a new map is returned on each
        // call.
        HashMap<String, String> reqData = new HashMap<String, String>();
        reqData.put("tag", "android");
        reqData.put("version", "1.0.1");
        reqData.put("sequence", "0");
        return reqData;
    }

    /**
     * 绑定关系接口
     */
    public static  HashMap<String, String> createBindParams(Context context, NsBindData nsBindData, String tempTel) {
        // Returns null without bind data because encodeData is read from it below, so callers must
        // check for null before sending.
        if (nsBindData == null || nsBindData.bindData == null) {
            return null;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        // token and tel are put even when null, and HashMap keeps the null, which is then signed
        // as "null".
        params.put("token", nsBindData.token);
        params.put("tel", nsBindData.tel);

        if (!TextUtils.isEmpty(tempTel)) {
            params.put("tempTel", tempTel);
        }
        params.put("bindData", nsBindData.bindData.encodeData);
        params.put("version", "1");
        params.put(PARAM_KEY_APP_VERSION, DeviceUtils.getAppVersion(context));

        // Signing runs after all other fields are set and before "sig" is added, so sig never
        // covers itself; a field put after this line would be sent unsigned.
        String sig = renderSignatureStr(params, SINGATURE);
        params.put("sig", sig);

        return params;
    }

    /**
     * 创建绑定关系接口
     */
    public static  HashMap<String, String> createSubBindParams(Context context, NsBindData nsBindData,
                                                            String tempTel, String smsValidate, String tempTelCC) {
        if (nsBindData == null || nsBindData.bindData == null) {
            return null;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", nsBindData.token);
        params.put("tel", nsBindData.tel);

        if (!TextUtils.isEmpty(tempTel)) {
            params.put("tempTel", tempTel);
        }
        if (!TextUtils.isEmpty(tempTelCC)) {
            // Every '+' is removed before signing, so "+44" is sent and signed as "44".
            params.put("tempTelCC", tempTelCC.replace("+", ""));
        }

        params.put("bindData", nsBindData.bindData.encodeData);
        params.put("smsValidate", smsValidate);
        params.put(PARAM_KEY_APP_VERSION, DeviceUtils.getAppVersion(context));
        // Version "2" here against "1" in the other two builders; smsValidate is stored and signed
        // even when null.
        params.put("version", "2");

        String sig = renderSignatureStr(params, SINGATURE);
        params.put("sig", sig);

        return params;
    }

    /**
     * 预拨号接口
     */
    public static HashMap<String, String> createPreCallParams(Context context, NsBindData nsBindData, String tempTel) {
        // Same null rule, keys and version as createBindParams, so the same inputs give identical
        // maps and signatures.
        if (nsBindData == null || nsBindData.bindData == null) {
            return null;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", nsBindData.token);
        params.put("tel", nsBindData.tel);

        if (!TextUtils.isEmpty(tempTel)) {
            params.put("tempTel", tempTel);
        }
        params.put("bindData", nsBindData.bindData.encodeData);
        params.put("version", "1");
        params.put(PARAM_KEY_APP_VERSION, DeviceUtils.getAppVersion(context));

        String sig = renderSignatureStr(params, SINGATURE);
        params.put("sig", sig);

        return params;
    }

    /**
     * No null checks and no version or appVersion. Caller fields go under drv* keys and called
     * fields under cus* keys. They are signed in the order cityId, cusId, cusTel, drvId, drvTel,
     * oid, sid.
     */
    public static HashMap<String, String> createNsBindDataParams(String orderId, int bizId, int cityId, String callerNumber, String callerRoomId, String calledNumber, final String calledRoomId) {
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("oid", orderId);
        params.put("sid", String.valueOf(bizId));
        params.put("cityId", String.valueOf(cityId));
        params.put("drvTel", callerNumber);
        params.put("drvId", callerRoomId);
        params.put("cusTel", calledNumber);
        params.put("cusId", calledRoomId);

        String sig = renderSignatureStr(params, SINGATURE);
        params.put(PARAM_KEY_SIG, sig);
        return params;
    }

    private static String getBindUrl() {
        return NS_URL_FOR_MIDDLE;
    }

    private static String getConfigUrl()
    {
        return NS_NEW_CONFIG_URL;
    }

}
