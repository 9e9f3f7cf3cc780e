package com.didi.didipay.pay.util;

import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONObject;

/**
 * 一些转换 util 集合
 */
public class DidipayCovertUtils {

    /**
     * json 转成对象
     * @param json 待转的 json
     * @param clazz
     * @param <T>
     * @return
     */
    public static <T> T convertJsonToObj(JSONObject json, Class<T> clazz) {
        Gson gson = new Gson();
        // A null json throws. A new Gson is created on every call.
        return gson.fromJson(json.toString(), clazz);
    }

    /**
     * 将 Object 转换成 Map
     * @param obj
     * @return
     */
    public static Map objToMap(Object obj) {
        Gson gson = new Gson();
        // A round trip through JSON gives a Map whose numbers come back as Double.
        return gson.fromJson(gson.toJson(obj), Map.class);
    }

    /**
     * 将包名转换成对应的业务 id
     * 包名和业务id数字的映射
     * 乘客  1
     * 司机 2
     * 金融 3
     * 其他 99
     * @param appName 包名
     * @return 业务 id
     */
    public static String appNameCovertId(String appName) {
        String sid;
        // Switching on a null appName throws NullPointerException. Unknown package names map to
        // "99".
        switch (appName) {
            case "com.garvidor.didi.gsui" :
                sid = "2";
                break;
            case "com.garvidor.didi.psnger" :
                sid = "1";
                break;
            case "com.garmetro.finance" :
                sid = "3";
                break;
            default:
                sid = "99";
        }
        return sid;
    }
}
