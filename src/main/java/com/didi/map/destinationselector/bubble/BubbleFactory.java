/*
 * Builds a BubbleOverlay subclass through its public constructor that takes a ViewGroup. It
 * returns null if either argument is null or reflection fails, for example when there is no such
 * public constructor or the class is abstract.
 */
package com.didi.map.destinationselector.bubble;

import android.view.ViewGroup;

import java.lang.reflect.Constructor;

public class BubbleFactory {

    public static <T extends BubbleOverlay> T create(Class<T> clazz, ViewGroup container) {
        if (clazz != null && container != null) {
            try {
                Constructor<T> c = clazz.getConstructor(ViewGroup.class);
                return c.newInstance(container);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
