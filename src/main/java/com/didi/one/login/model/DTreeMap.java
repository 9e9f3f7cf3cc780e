/*
 * A sorted string map that subclasses fill from their own fields by calling fillFromFields, so
 * keys come out in alphabetical order.
 */
package com.didi.one.login.model;

import com.didi.one.login.config.LoginConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.TreeMap;

/**
 * 参数收集
 */
public class DTreeMap extends TreeMap<String, String> {

    /**
     * Only fields declared on the runtime class are read, not those of its superclasses; a field
     * that throws is logged and skipped.
     */
    public void fillFromFields() {
        Class clazz = getClass();
        Field[] fields = clazz.getDeclaredFields();

        //设置 多语言参数
        put("lang", LoginConfig.getLanguageTag());

        // lang is put before this loop, so a subclass field named lang replaces that entry.
        for (Field field : fields) {
            try {
                String name = field.getName();
                if (name.equals("$change")) {
                    continue;
                }
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);

                Object value = field.get(this);

                // null also fails this test, so a null field is stored as "null"; an int 0 becomes
                // "0".
                if (!(value instanceof String)) {
                    value = String.valueOf(value);
                }

                put(field.getName(), (String) value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
