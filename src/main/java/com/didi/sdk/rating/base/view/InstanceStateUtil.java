/*
 * Saves and restores fields through a Bundle by reflection. On save, addFieldToMap walks the
 * target's class chain and collects the non-null values of fields that canSaved accepts. Each
 * value is keyed as declaringClass|fieldName|type, then saveData stores it with the typed put that
 * matches the key, and the list of all keys goes under SAVED_DATA. On restore, that list is read
 * back and setField resolves each key's class and field to write the bundle value into the target.
 * Both directions depend on the same three-part key format.
 */
package com.didi.sdk.rating.base.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.didi.sdk.rating.base.SavedInstance;
import com.didi.sdk.rating.base.util.CollectionUtil;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 用于存储和恢复大对象的实例状态的工具类
 */
class InstanceStateUtil {

    /**
     * This bundle entry holds the list of every field key written, so restore knows which entries
     * to read back.
     */
    private static final String SAVED_DATA = "savedData";

    //int整型
    private static final String TYPE_INTEGER = "int";
    //long长整型
    private static final String TYPE_LONG = "long";
    //float浮点型
    private static final String TYPE_FLOAT = "float";
    //double双精度浮点型
    private static final String TYPE_DOUBLE = "double";
    //boolean布尔型
    private static final String TYPE_BOOLEAN = "boolean";
    //Serializable序列化对象
    private static final String TYPE_SERIALIZABLE = "serializable";

    /**
     * 保存对象实例状态
     */
    public static void saveInstanceState(Bundle savedInstanceState, Object target) {
        // The result is null when the class chain reaches null without passing
        // InstanceStateActivity or InstanceStateFragment, and then neither values nor the key list
        // are written.
        HashMap<String, Object> fieldMap = addFieldToMap(target, target.getClass(), new HashMap<String, Object>());
        if (!CollectionUtil.isEmpty(fieldMap)) {
            Iterator<Map.Entry<String, Object>> it = fieldMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Object> entry = it.next();
                saveData(savedInstanceState, entry.getKey(), entry.getValue());
            }
        }
        if (fieldMap != null) {
            // The list is written even when the map is empty, so restore finds an empty list and
            // sets nothing.
            savedInstanceState.putCharSequenceArrayList(SAVED_DATA, new ArrayList<CharSequence>(fieldMap.keySet()));
        }
    }

    /**
     * 恢复对象实例状态
     */
    public static void restoreInstnceState(Bundle savedInstanceState, Object target) {
        if (savedInstanceState != null) {
            ArrayList<CharSequence> datas = savedInstanceState.getCharSequenceArrayList(SAVED_DATA);
            if (!CollectionUtil.isEmpty(datas)) {
                for (CharSequence csData : datas) {
                    if (!TextUtils.isEmpty(csData)) {
                        // Each listed key is also the bundle key that saveData stored the value
                        // under.
                        setField(target, csData, savedInstanceState.get(String.valueOf(csData)));
                    }
                }
            }
        }
    }

    /**
     * 获取要存储的字段Map
     */
    private static HashMap<String, Object> addFieldToMap(Object target, Class superCls, HashMap<String, Object> map) {
        if (superCls == null) {
            return null;
        }

        if (map == null) {
            map = new HashMap<String, Object>();
        }

        // Fields declared in the two base classes and their superclasses are not scanned, and
        // returning here also yields a non-null map.
        if (superCls == InstanceStateActivity.class || superCls == InstanceStateFragment.class) {
            return map;
        }

        Field[] fields = superCls.getDeclaredFields();
        if (!CollectionUtil.isEmpty(fields)) {
            for (Field field : fields) {
                if (canSaved(field)) {
                    // Putting the declaring class in the key keeps same-named fields in a subclass
                    // and its superclass apart.
                    String key = getFieldKey(superCls, field);
                    Object value = getFieldValue(target, field);
                    // Null values are dropped, so a field that was null on save is left untouched
                    // on restore.
                    if (!TextUtils.isEmpty(key) && value != null) {
                        map.put(key, value);
                    }
                }
            }
        }
        // This recurses one level up. For example, with Foo extending InstanceStateFragment, Foo's
        // fields are collected and the next call returns the map.
        return addFieldToMap(target, superCls.getSuperclass(), map);

    }

    /**
     * 存储字段
     *
     * @param key      格式=字段所在类名|字段名|字段类型
     */
    private static void saveData(Bundle outState, String key, Object value) {
        // For example, key Foo|count|int with value 3 maps to int and is stored with putInt(key,
        // 3). A boxed Integer field is Serializable, so its key ends in java.io.Serializable and
        // it goes through putSerializable.
        String type = getFieldType(key);
        if (outState != null) {
            if (TYPE_INTEGER.equals(type)) {
                // The casts unbox the reflected value, which addFieldToMap already checked for
                // null.
                outState.putInt(key, (Integer) value);
            } else if (TYPE_LONG.equals(type)) {
                outState.putLong(key, (Long) value);
            } else if (TYPE_FLOAT.equals(type)) {
                outState.putFloat(key, (Float) value);
            } else if (TYPE_DOUBLE.equals(type)) {
                outState.putDouble(key, (Double) value);
            } else if (TYPE_BOOLEAN.equals(type)) {
                outState.putBoolean(key, (Boolean) value);
            } else if (TYPE_SERIALIZABLE.equals(type)) {
                outState.putSerializable(key, (Serializable) value);
            } else {//不支持的类型
                // This branch is reached only for a type name that getFieldType does not map.
                Log.e("InstanceStateActivity", "不支持存储类型：" + key);
            }
        }
    }

    /**
     * 是否是使用注解的字段
     *
     * @return true 使用注解保存的字段  false 不保存的字段
     * @see SavedInstance
     */
    private static boolean canSaved(Field field) {
        if (field == null) {
            return false;
        } else {
            // Generic field types such as List<String> are reduced to their raw class before the
            // check.
            Type fieType = field.getGenericType();
            if (fieType instanceof ParameterizedType) {
                fieType = ((ParameterizedType) fieType).getRawType();
            }

            if (fieType instanceof Class) {
                Class fieldCls = (Class) fieType;
                // getSimpleName returns Integer, not java.lang.Integer, so boxed types and other
                // objects are accepted through the Serializable test. Primitive fields are
                // accepted through the bare names: int.class gives int, while short, char and byte
                // fields are rejected.
                return field.isAnnotationPresent(SavedInstance.class) &&
                        (Serializable.class.isAssignableFrom(fieldCls)
                                || TYPE_INTEGER.equals(fieldCls.getSimpleName())
                                || "java.lang.Integer".equals(fieldCls.getSimpleName())
                                || TYPE_LONG.equals(fieldCls.getSimpleName())
                                || "java.lang.Long".equals(fieldCls.getSimpleName())
                                || TYPE_DOUBLE.equals(fieldCls.getSimpleName())
                                || "java.lang.Double".equals(fieldCls.getSimpleName())
                                || TYPE_FLOAT.equals(fieldCls.getSimpleName())
                                || "java.lang.Float".equals(fieldCls.getSimpleName())
                                || TYPE_BOOLEAN.equals(fieldCls.getSimpleName())
                                || "java.lang.Boolean".equals(fieldCls.getSimpleName())
                );
            } else {
                // Fields whose type is a type variable or another non-class type are not saved.
                return false;
            }
        }
    }

    /**
     * 获取字段key
     *
     * @param superCls 字段所在类的类名
     * @param field    要存储的字段
     */
    private static String getFieldKey(Class superCls, Field field) {
        if (superCls == null || field == null) {
            return null;
        } else {
            Type fieType = field.getGenericType();
            if (fieType instanceof ParameterizedType) {
                fieType = ((ParameterizedType) fieType).getRawType();
            }
            // Any Serializable type, boxed numbers included, collapses to java.io.Serializable.
            // After canSaved, only primitives reach the else branch, and a primitive Class prints
            // as its bare name, such as int.
            if (fieType instanceof Class && Serializable.class.isAssignableFrom((Class) fieType)) {
                return superCls.getName() + "|" + field.getName() + "|java.io.Serializable";
            } else {
                return superCls.getName() + "|" + field.getName() + "|" + fieType;
            }
        }
    }

    /**
     * 通过字段key获取字段类型
     *
     * @param key 格式=字段所在类名|字段名|字段类型
     */
    private static String getFieldType(String key) {
        // This takes the third part of the key. Keys come only from getFieldKey, which always
        // builds three parts.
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
        }
        return null;
    }

    /**
     * 获取字段值
     */
    private static Object getFieldValue(Object target, Field field) {
        Object value = null;
        if (field != null) {
            // Access must be opened to read private fields, and it is switched back afterwards.
            field.setAccessible(true);//关掉Field类的反射检测
            try {
                // On IllegalAccessException the value stays null, so the caller skips the field.
                value = field.get(target);
            } catch (IllegalAccessException e) {
            }
            field.setAccessible(false);//打开Field类的反射检测
        }
        return value;
    }

    /**
     * 通过反射给对象的字段设置数据
     *
     * @param target 待设置字段的对象
     * @param keyStr 字段key 格式=字段所在类名|字段名|字段类型
     * @param value  字段数据
     */
    private static void setField(Object target, CharSequence keyStr, Object value) {
        String[] fields = String.valueOf(keyStr).split("\\|");
        String clsName = fields[0];//字段所在类的类名
        String fieldName = (fields[1]);//字段名
        try {
            // Loading the declaring class recorded at save time makes restore target that exact
            // field, even when a subclass declares one with the same name.
            Class cls = Class.forName(clsName);
            Field field = cls.getDeclaredField(fieldName);
            field.setAccessible(true);//关掉Field类的反射检测
            // The value comes from Bundle.get with the same key, and reflection unboxes it into
            // primitive fields.
            field.set(target, value);
            field.setAccessible(false);//打开Field类的反射检测
        } catch (ClassNotFoundException e) {
            // A lookup failure is printed and only that field is skipped, while the remaining keys
            // are still restored.
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

}
