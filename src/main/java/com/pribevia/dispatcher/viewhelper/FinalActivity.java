/*
 * After the layout is inflated, scans the concrete subclass's own fields and assigns each
 * @ViewInject field its view by id. When a method name is given, it also binds a click listener
 * that calls that method by reflection.
 */
package com.pribevia.dispatcher.viewhelper;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The base of the other version's screens: setContentView fills each field marked @ViewInject
 * with the view of its id, and wires its click method.
 */
public class FinalActivity extends AppCompatActivity {

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// getDeclaredFields covers only the runtime class itself, so annotated fields in a parent
		// screen class are skipped.
		for (Field field : getClass().getDeclaredFields()) {
			ViewInject inject = field.getAnnotation(ViewInject.class);
			if (inject != null) {
				try {
					field.setAccessible(true);
					field.set(this, findViewById(inject.id()));
					if (!inject.click().isEmpty()) {
						// getMethod sees only public methods; a missing one ends setContentView
						// with IllegalStateException.
						final Method click = getClass().getMethod(inject.click(), View.class);
						findViewById(inject.id()).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								try {
									click.invoke(FinalActivity.this, view);
								} catch (IllegalAccessException | InvocationTargetException e) {
									throw new IllegalStateException(e);
								}
							}
						});
					}
				} catch (IllegalAccessException | NoSuchMethodException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
