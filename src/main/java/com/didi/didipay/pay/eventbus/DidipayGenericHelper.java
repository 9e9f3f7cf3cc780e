/*
 * Finds, by reflection, the concrete class passed as a type argument to a generic supertype of a
 * class. The search first checks the class's direct generic superclass, then its direct generic
 * interfaces, for a parameterized type whose raw type is assignable to the target. Failing that,
 * it moves up to a parent class or interface assignable to the target and repeats there.
 */
package com.didi.didipay.pay.eventbus;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Generic helper. 将通过反射基于class获取泛型<T>的处理机制具体化成本类
 *
 * 通过反射基于 class 获取泛型 <T> 的话，
 * 该反射功能够用于包含有类泛型方法等的情况下获取泛型<T> 如
 * public class OrgClothFactory<P,K extends OrgClothBasic> implements Factory<K>
 */

public class DidipayGenericHelper {

    /**
     * 获取泛型对象类型 class
     *
     * @param clazz   class 类
     * @param gsClass 期望获取的泛型超类的 Class 类型（请使用抽象类）
     * @param index   参数下标位置,0表示第一个
     * @return Class
     */
    public static Class<? extends Object> getGenericTypeArgument(Class clazz, Class gsClass, int index) {
        // Example: for class A extends Base<String, Integer>, with gsClass Base and index 1, this
        // returns Integer.class.
        Class gtClass = getSupperGenericType(gsClass, index, clazz.getGenericSuperclass());
        if (gtClass != null) {
            return gtClass;
        }

        gtClass = getSupperGenericType(gsClass, index, clazz.getGenericInterfaces());
        if (gtClass != null) {
            return gtClass;
        }

        // Neither direct supertype gave a Class argument, as with A extends B where B extends
        // Base<X>, so the search recurses on B. It ends with null once no ancestor is assignable.
        gtClass = getParentTypeClass(clazz, gsClass);
        if (gtClass == null) {
            return null;
        }
        return getGenericTypeArgument(gtClass, gsClass, index);
    }

    private static Class getSupperGenericType(Class gsClass, int index, Type... types) {
        int length = types != null ? types.length : 0;
        for (int i = 0; i < length; i++) {
            if (types[i] instanceof ParameterizedType) {
                ParameterizedType parameterizedType = (ParameterizedType) types[i];
                if (parameterizedType.getRawType() instanceof Class) {
                    if (gsClass.isAssignableFrom((Class) parameterizedType.getRawType())) {
                        Type[] genericClassTypes = parameterizedType.getActualTypeArguments();
                        // A type variable or nested parameterized argument is not a Class. The
                        // loop then breaks at the first matching supertype and returns null.
                        if (index < genericClassTypes.length && index >= 0
                                && genericClassTypes[index] instanceof Class) {
                            return (Class) genericClassTypes[index];
                        }
                        break;
                    }
                }
            }
        }
        return null;
    }


    /**
     * 泛型超类的 Class 类型（请使用抽象类）如果获取不到，则需要通过递归拿到父类 ParameterizedType 直到拿到子类未定义的类型
     */
    private static Class<? extends Object> getParentTypeClass(Class clazz, Class gsOfClass) {
        // The superclass is tried before the interfaces, and a null clazz yields null.
        Class parent = clazz != null ? clazz.getSuperclass() : null;
        if (parent != null && gsOfClass.isAssignableFrom(parent)) {
            return parent;
        }

        Class<?>[] interfaces = clazz != null ? clazz.getInterfaces() : null;
        int interfaceLength = interfaces != null ? interfaces.length : 0;
        for (int i = 0; i < interfaceLength; i++) {
            Class<?> anInterface = interfaces[i];
            if (gsOfClass.isAssignableFrom(anInterface)) {
                return anInterface;
            }
        }
        return null;
    }


}
