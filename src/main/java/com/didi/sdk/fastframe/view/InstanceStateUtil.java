/*
 * Persists and restores the SavedInstance-marked fields of an object through an Android Bundle,
 * using reflection. saveInstanceState walks the object's class chain and collects each qualifying
 * non-null field under a key of the form declaringClass|fieldName|typeTag. It writes each value
 * with the Bundle setter chosen from that tag, then stores the list of keys under one extra entry.
 * restoreInstnceState reads the key list back, resolves each field from the class and field names,
 * and assigns the stored value. The key format is the only link between the two passes, so
 * getFieldKey, getFieldType and setField must agree on it.
 */
package com.didi.sdk.fastframe.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.didi.sdk.fastframe.util.CollectionUtil;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 状态辅助工具类
 */
class InstanceStateUtil {

    /**
     * Type tags that equal the names of the primitive classes; getFieldType folds both primitive
     * and boxed names onto them to pick a Bundle setter.
     */
    private static final String            TYPE_INTEGER   = "int";
    private static final String            TYPE_LONG      = "long";
    private static final String            TYPE_FLOAT     = "float";
    private static final String            TYPE_DOUBLE    = "double";
    private static final String            TYPE_BOOLEAN   = "boolean";
    private static final String            TYPE_SERIALIZABLE   = "serializable";
    /**
     * Bundle entry holding the list of every field key written, which restore iterates.
     */
    private static final String            SAVED_DATA     = "savedData";
    
    /**
     * 需要保存的数据
     * 
     * @param outState
     */
    public static void saveInstanceState(Bundle outState, Object target) {
        // The walk starts at the runtime class, so subclass fields are collected before those of
        // superclasses.
        HashMap<String, Object> map = addFieldToMap(target, target.getClass(), new HashMap<String, Object>());
        
        if (!CollectionUtil.isEmpty(map)) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                saveData(outState, entry.getKey(), entry.getValue());
            }
        }
        
        // addFieldToMap yields null when the walk climbs past Object without meeting
        // InstanceStateActivity or InstanceStateFragment; then no key list is written and restore
        // returns early.
        if (map != null) {
            outState.putCharSequenceArrayList(SAVED_DATA, new ArrayList<CharSequence>(map.keySet()));
        }
    }
    
    public static void restoreInstnceState(Bundle savedInstanceState, Object target) {
        if (savedInstanceState == null) {
            return;
        }
        // Each key in the list was also the Bundle key for its value, so the same string fetches
        // it.
        ArrayList<CharSequence> dataList = savedInstanceState.getCharSequenceArrayList(SAVED_DATA);
        if (CollectionUtil.isEmpty(dataList)) {
            return;
        }
        for (CharSequence key : dataList) {
            if (!TextUtils.isEmpty(key)) {
                // Bundle.get returns a boxed value; Field.set unboxes it for a primitive field,
                // e.g. an Integer stored for an int field.
                setField(target, key, savedInstanceState.get((String)key));
            }
        }
    }
    
    /**
     * 遍历变量
     * @param target
     * @param classType
     * @param map
     * @return
     */
    private static HashMap<String, Object> addFieldToMap(Object target, Class classType, HashMap<String, Object> map) {
        // Recursion ends here or at the two base classes; reaching null, the superclass of Object,
        // discards the collected map and returns null.
        if (classType == null) {
            return null;
        }
        if (map == null) {
            map = new HashMap<String, Object>();
        }
        // The two base classes and everything above them are skipped, so only fields declared
        // below them are captured.
        if (classType == InstanceStateActivity.class || classType == InstanceStateFragment.class) {
            return map;
        }
        Field[] fields = classType.getDeclaredFields();
        if (!CollectionUtil.isEmpty(fields)) {
            for (Field field : fields) {
                if (canSaved(field)) {
                    // The declaring class name keeps same-named fields in a subclass and a
                    // superclass under distinct keys, and lets setField find the field with
                    // getDeclaredField.
                    String key = getFieldKey(classType, field);
                    Object val = getFieldValue(target, field);
                    // Null values are not stored, so after restore such fields keep whatever value
                    // the new object already holds.
                    if (!TextUtils.isEmpty(key) && val != null) {
                        map.put(key, val);
                    }
                }
            }
        }
        return addFieldToMap(target, classType.getSuperclass(), map);
    }
    
    /**
     * 保存数据
     * 
     * @param outState
     * @param key
     * @param val
     */
    private static void saveData(Bundle outState, String key, Object val) {
        // type is null for any tag outside the six; the value is then only logged and not written,
        // though its key still goes into the saved key list.
        String type = getFieldType(key);
        if (outState != null) {
            if (TYPE_INTEGER.equals(type)) {
                outState.putInt(key, (Integer)val);
            } else if (TYPE_LONG.equals(type)) {
                outState.putLong(key, (Long)val);
            } else if (TYPE_FLOAT.equals(type)) {
                outState.putFloat(key, (Float)val);
            } else if (TYPE_DOUBLE.equals(type)) {
                outState.putDouble(key, (Double)val);
            } else if (TYPE_BOOLEAN.equals(type)) {
                outState.putBoolean(key, (Boolean)val);
            } else if (TYPE_SERIALIZABLE.equals(type)) {
                outState.putSerializable(key, (Serializable)val);
            } else {
                Log.e("InstanceStateActivity", "不支持存储类型：" + key);
            }
        }
    }

    /**
     * 是否可以保存该变量
     *
     * @param field
     *
     * @return
     */
    private static boolean canSaved(Field field) {
        // Example: an annotated int passes by its name "int"; an annotated Integer or String
        // passes as Serializable; ArrayList<String> is reduced to raw ArrayList and passes, while
        // List<String> reduces to List and is rejected.
        if (field == null) {
            return false;
        }
        Type type = field.getGenericType();
        if (type instanceof ParameterizedType) {
            type = ((ParameterizedType)type).getRawType();
        }
        if (type instanceof Class) {
            Class classType = (Class)type;
            if (field.isAnnotationPresent(SavedInstance.class)
                    && (Serializable.class.isAssignableFrom(classType)
                        || classType.getSimpleName().equals(TYPE_INTEGER)
                        || classType.getSimpleName().equals("java.lang.Integer")
                        || classType.getSimpleName().equals(TYPE_LONG)
                        || classType.getSimpleName().equals("java.lang.Long")
                        || classType.getSimpleName().equals(TYPE_DOUBLE)
                        || classType.getSimpleName().equals("java.lang.Double")
                        || classType.getSimpleName().equals(TYPE_FLOAT)
                        || classType.getSimpleName().equals("java.lang.Float")
                        || classType.getSimpleName().equals(TYPE_BOOLEAN)
                        || classType.getSimpleName().equals("java.lang.Boolean"))) {
                return true;
            }
        }
        return false;
    }
    
    private static String getFieldKey(Class classType, Field field) {
        if (classType == null || field == null) {
            return null;
        }
        Type type = field.getGenericType();
        if (type instanceof ParameterizedType) {
            type = ((ParameterizedType)type).getRawType();
        }
        // Anything assignable to Serializable, boxed numbers and Boolean included, gets the fixed
        // tag java.io.Serializable; otherwise the tag is the type's toString, which for a
        // primitive is its name. An int field count in com.a.B gives "com.a.B|count|int", while an
        // Integer field gives "com.a.B|count|java.io.Serializable".
        if (type instanceof Class && Serializable.class.isAssignableFrom((Class)type)) {
            return classType.getName() + "|" + field.getName() + "|java.io.Serializable";
        } else {
            return classType.getName() + "|" + field.getName() + "|" + type;
        }
    }
    
    private static String getFieldType(String key) {
        // The third |-separated segment is the tag; a key with fewer segments throws
        // ArrayIndexOutOfBoundsException.
        String type = String.valueOf(key).split("\\|")[2];
        if (TYPE_INTEGER.equals(type) || "java.lang.Integer".equals(type)) {
            return TYPE_INTEGER;
        } else if (TYPE_LONG.equals(type) || "java.lang.Long".equals(type)) {
            return TYPE_LONG;
        } else if (TYPE_DOUBLE.equals(type) || "java.lang.Double".equals(type)) {
            return TYPE_DOUBLE;
        } else if (TYPE_FLOAT.equals(type) || "java.lang.Float".equals(type)) {
            return TYPE_FLOAT;
        } else if (TYPE_BOOLEAN.equals(type) || "java.lang.Boolean".equals(type)) {
            return TYPE_BOOLEAN;
        } else if ("java.io.Serializable".equals(type)) {
            return TYPE_SERIALIZABLE;
        } else {
            return null;
        }
    }

    private static Object getFieldValue(Object target, Field field) {
        Object result = null;
        if (field != null) {
            // Access is switched on so private fields can be read, then switched off again; an
            // IllegalAccessException leaves result null, which the caller treats as nothing to
            // save.
            field.setAccessible(true);
            try {
                result = field.get(target);
            } catch (IllegalAccessException e) {
            }
            field.setAccessible(false);
        }
        return result;
    }

    /**
     * 设置变量值
     *
     * @param target
     * @param key
     * @param value
     */
    private static void setField(Object target, CharSequence key, Object value) {
        String[] splits = String.valueOf(key).split("\\|");
        String className = splits[0];
        String fieldName = splits[1];
        try {
            // The field is re-resolved from the names in the key; a missing class or field only
            // prints a stack trace and leaves that field untouched.
            Class classType = Class.forName(className);
            Field field = classType.getDeclaredField(fieldName);

            field.setAccessible(true);
            field.set(target, value);
            field.setAccessible(false);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
