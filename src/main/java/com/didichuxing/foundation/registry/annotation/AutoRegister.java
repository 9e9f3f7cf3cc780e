package com.didichuxing.foundation.registry.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a provider that is listed in {@link com.didichuxing.foundation.registry.ServiceRegistry}.
 * The table is written by hand; this annotation only documents the provider (and its name).
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AutoRegister {

    String name() default "";

    String value() default "";
}
