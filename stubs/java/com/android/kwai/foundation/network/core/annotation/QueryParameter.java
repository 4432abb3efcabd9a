// Stand-in for the Kwai foundation network library (com.android.kwai.foundation.network), which
// cannot be had here: a small working replacement over OkHttp and Gson.
package com.android.kwai.foundation.network.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** A query field; without a name the parameter is a map of fields. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface QueryParameter {
    String value() default "";
}
