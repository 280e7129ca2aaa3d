/*
 * Field annotation, kept at runtime, with a required selected string and noSelected defaulting to
 * empty.
 */
package com.pribevia.dispatcher.viewhelper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Select {

	String selected();
	String noSelected() default "";

}
