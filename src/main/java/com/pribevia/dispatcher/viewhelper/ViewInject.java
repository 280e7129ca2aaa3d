/*
 * Runtime retention lets FinalActivity read it by reflection; with the empty default for click,
 * the field is filled and no listener is set.
 */
package com.pribevia.dispatcher.viewhelper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field of a FinalActivity that setContentView fills with the view of this id; a click on
 * the view calls the activity's public method named by click, which takes the View.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {

	int id();

	String click() default "";

}
