package com.didichuxing.driver.sdk.hybrid;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 路由：标注在类上，指定对应的Path
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HybridRoute {
    /**
     * 路由对应的Path（例如：/hybrid/home.html）
     */
    String path();
}
