/*
 * Creates a BubbleAnimator subclass by reflection through its public constructor taking a single
 * ViewGroup, returning null when either argument is null or when the lookup or the call throws,
 * after printing the stack trace.
 */
package com.didi.map.poiconfirm.bubble;

import android.view.ViewGroup;

import java.lang.reflect.Constructor;

public class BubbleFactory {

    /**
     * 创建气泡
     */
    public static <T extends BubbleAnimator> T create(Class<T> clazz, ViewGroup container) {
        if (clazz != null && container != null) {
            try {
                Constructor<T> constructor = clazz.getConstructor(new Class[]{ViewGroup.class});
                return constructor.newInstance(new Object[]{container});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
