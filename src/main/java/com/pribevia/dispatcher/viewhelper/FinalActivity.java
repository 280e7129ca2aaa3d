package com.pribevia.dispatcher.viewhelper;

import android.support.v7.app.AppCompatActivity;

import java.lang.reflect.Field;

/**
 * The base of the other version's screens: setContentView fills each field marked @ViewInject
 * with the view of its id.
 */
public class FinalActivity extends AppCompatActivity {

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		for (Field field : getClass().getDeclaredFields()) {
			ViewInject inject = field.getAnnotation(ViewInject.class);
			if (inject != null) {
				try {
					field.setAccessible(true);
					field.set(this, findViewById(inject.id()));
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
