/*
 * Runtime-retained class-level annotation that carries an OrderFilteringPolicy, so the policy can
 * be read from a type by reflection while the app runs.
 */
package com.didichuxing.driver.broadorder.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 订单过滤策略
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface OrderFiltering {
    OrderFilteringPolicy policy();
}
