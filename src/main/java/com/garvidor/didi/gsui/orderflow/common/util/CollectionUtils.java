package com.garvidor.didi.gsui.orderflow.common.util;

import java.util.Collection;

/**
 * 集合判断工具
 */
public class CollectionUtils {

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
