/*
 * Tells Gson to leave out any field declared as Void or List<Void>, and to skip the Void class
 * itself, both when reading and when writing.
 */
package com.pribevia.dispatcher.data.json;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class VoidExclusionStrategy implements ExclusionStrategy {
    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        Type type = f.getDeclaredType();
        Type voidType = new TypeToken<Void>(){}.getType();
        Type listVoidType = new TypeToken<List<Void>>(){}.getType();

        // Matching is exact: a field typed ArrayList<Void> or a raw List is not skipped.
        return type.equals(voidType) || type.equals(listVoidType);
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return clazz.equals(Void.class);
    }
}
