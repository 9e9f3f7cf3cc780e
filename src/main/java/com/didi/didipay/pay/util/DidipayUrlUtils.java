/*
 * Builds H5 URLs by appending key=value pairs, serializes maps to JSON with Gson, and sorts URLs
 * by page prefix and hash route. These checks decide whether screenshots are blocked and whether a
 * channelId is expected. appendParam wraps its single pair in a map and hands it to appendParams.
 */
package com.didi.didipay.pay.util;

import android.text.TextUtils;

import com.didi.sdk.util.collection.CollectionUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class DidipayUrlUtils {

  /**
   * H5在链接中添加参数
   */
  public static String appendParam(String url, String key, String value) {
    if (TextUtils.isEmpty(url)) {
      // An empty url gives "" rather than null, and nothing is appended.
      return "";
    }
    if (TextUtils.isEmpty(key)) {
      return url.trim();
    }
    Map<String, String> params = new HashMap<String, String>();
    params.put(key, value);
    return appendParams(url, params);
  }

  public static String mapToJson(Map map) {
    Gson gson = new Gson();
    if (map == null) {
      // A null map still serializes, as "{}".
      return gson.toJson(new HashMap());
    }
    return gson.toJson(map);
  }

  /**
   * H5在链接中添加参数
   */
  public static String appendParams(String url, Map<String, String> params) {
    if (TextUtils.isEmpty(url)) {
      return "";
    }
    if (CollectionUtil.isEmpty(params)) {
      // With nothing to add, the url comes back only trimmed.
      return url.trim();
    }

    int index;
    // Pairs are joined without encoding, in HashMap order, each followed by "&".
    StringBuffer paramsBuffer = new StringBuffer("");
    for (String key : params.keySet()) {
      String value = String.valueOf(params.get(key));
      if (TextUtils.isEmpty(value)) {
        value = "";
      }
      paramsBuffer.append(key);
      paramsBuffer.append("=");
      paramsBuffer.append(value);
      paramsBuffer.append("&");
    }

    // 去掉末尾多余的&
    paramsBuffer.deleteCharAt(paramsBuffer.length() - 1);
    String urlTrim = url.trim();
    // urlLen is the length before any trailing "&" is stripped.
    int urlLen = urlTrim.length();
    index = urlTrim.indexOf("?");
    String trimUrl = urlTrim;
    if (trimUrl.endsWith("&")) {
      trimUrl = trimUrl.substring(0, urlLen - 1);
    }

    if (index > -1) {
      // 如果？之后没有任何内容,则不用添加&
      if (urlLen - 1 == index) {
        return trimUrl + paramsBuffer.toString();
      }
      return trimUrl + "&" + paramsBuffer.toString();
    }
    // A url without "?" gets one, so "h/p" becomes "h/p?a=1".
    return trimUrl + "?" + paramsBuffer.toString();
  }

  /**
   * @param map   当前的map
   * @param key   要添加的key
   * @param value 要添加Key对应的value
   * @return 返回当前的map
   */
  public static Map<String, String> addParam(Map<String, String> map,
                                             String key,
                                             String value) {
    if (map == null) {
      // Callers must use the returned map, because a null input is replaced by a new one.
      map = new HashMap<>();
    }
    map.put(key, value);
    return map;
  }

  public static boolean forbidScreenshot(String url) {
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    // The forgot-password page is blocked wherever it appears in the url.
    if (url.contains("https://account.example/h5views/forget_password.html")) {
      return true;
    }
    if (!url.startsWith("https://cashier.example/checkstand/index.html") && !url.startsWith("https://cashier.example/finpay/index.html#/password")) {
      return false;
    }
    // Both hash styles, "#/route" and "#route", are matched.
    return (url.contains("#/password") || url.contains("#/agreementPay") || url.contains("#/addBankCard")
            || url.contains("#/verifyPayPwd") || url.contains("#/cardManage") || url.contains("#/wallet/balance")
            || url.contains("#password") || url.contains("#agreementPay") || url.contains("#addBankCard")
            || url.contains("#verifyPayPwd") || url.contains("#cardManage") || url.contains("#wallet/balance"));
  }

  public static boolean checkUrlNeedChannelId(String url) {
    // url must be non-null; there is no empty check here. Only the checkout-stand prefix
    // qualifies, not the password-page prefix.
    if (!url.startsWith("https://cashier.example/checkstand/index.html")) {
      return false;
    }
    return (url.contains("#/password") || url.contains("#/agreementPay") || url.contains("#/addBankCard")
            || url.contains("#/verifyPayPwd") || url.contains("#/cardManage") || url.contains("#/wallet/balance")
            || url.contains("#password") || url.contains("#agreementPay") || url.contains("#addBankCard")
            || url.contains("#verifyPayPwd") || url.contains("#cardManage") || url.contains("#wallet/balance"));
  }


}
