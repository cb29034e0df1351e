// Stand-in for JRAW (net.dean.jraw, 0.9-era API, served nowhere): marks a getter as reading a JSON property.
package net.dean.jraw.models.meta;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JsonProperty {
    boolean nullable() default false;
}
