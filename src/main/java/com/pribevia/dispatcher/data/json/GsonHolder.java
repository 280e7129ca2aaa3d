/*
 * Builds one shared Gson at class load that leaves out Void-typed fields and reads double, int and
 * long values through the empty-string-tolerant adapters in TypeAdapters2.
 */
package com.pribevia.dispatcher.data.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonHolder {

    private static Gson gson = new GsonBuilder()
            .setExclusionStrategies(new VoidExclusionStrategy())
            .registerTypeAdapterFactory(TypeAdapters2.doubleFactory)
            .registerTypeAdapterFactory(TypeAdapters2.intFactory)
            .registerTypeAdapterFactory(TypeAdapters2.longFactory)
            .create();

    public static Gson getGson() {
        return gson;
    }
}
