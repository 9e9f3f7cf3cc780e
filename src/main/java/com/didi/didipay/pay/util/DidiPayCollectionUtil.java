package com.didi.didipay.pay.util;

import com.didi.sdk.util.collection.CollectionUtil;

import java.util.Map;

/**
 * description:集合工具类
 * 作用：有一些集合的空判断
 */
public class DidiPayCollectionUtil {

    /**
     * 将 extra 的数据添加到 obj 中
     * @param obj 被添加的 map
     * @param extra 需要添加的 map
     */
    public static void putAll(Map<String, Object> obj, Map<String, Object> extra) {
        // A null target or an empty source is skipped without error, and entries in extra replace
        // existing keys in obj.
        if (obj == null || CollectionUtil.isEmpty(extra)) {
            return;
        }
        obj.putAll(extra);
    }

    /**
     * 将 extra 的数据添加到 obj 中
     * @param obj 被添加的 map
     * @param extra 需要添加的 map
     */
    public static void putAllStringInObject(Map<String, Object> obj, Map<String, String> extra) {
        // Same rule: a null target or empty source does nothing, and String values are stored as
        // Objects.
        if (obj == null || CollectionUtil.isEmpty(extra)) {
            return;
        }
        obj.putAll(extra);
    }

    /**
     * 将 extra 的数据添加到 obj 中
     * @param obj 被添加的 map
     * @param extra 需要添加的 map
     */
    public static void putAllStringInString(Map<String, String> obj, Map<String, String> extra) {
        // A null target or an empty source is ignored, and duplicate keys take the value from
        // extra.
        if (obj == null || CollectionUtil.isEmpty(extra)) {
            return;
        }
        obj.putAll(extra);
    }
}
