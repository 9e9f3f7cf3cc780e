package com.didichuxing.foundation.net.rpc.http.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The content type of the request body.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface ContentType {

    String value() default "application/x-www-form-urlencoded";

    /** A header line sent with the request, e.g. "Accept: application/json"; none when empty. */
    String header() default "";
}
