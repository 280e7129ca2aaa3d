/*
 * Supplies Gson adapters for double, int and long that accept a value written either as a JSON
 * number or as a quoted string, map an empty string to zero, and turn unparseable text into
 * JsonSyntaxException. Each adapter is wrapped in a factory covering both the primitive and the
 * boxed type, and GsonHolder registers all three. Writing is unchanged: the number is written as
 * it is.
 */
package com.pribevia.dispatcher.data.json;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class TypeAdapters2 {

    /**
     * Reads every token as a string, since JsonReader.nextString also returns a JSON number in its
     * text form, so 2.5 and "2.5" both give 2.5.
     */
    public static final TypeAdapter<Number> doubleAdapter = new TypeAdapter<Number>() {
        @Override
        public Number read(JsonReader in) throws IOException {
            return readValue(in);
        }

        @Override
        public void write(JsonWriter out, Number value) throws IOException {
            writeValue(out, value);
        }

        public Number readValue(JsonReader in) throws IOException {
            // A JSON null is consumed and returned as null without attempting a parse.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            try {
                String s = in.nextString();
                // An empty string yields Double 0.0; other text is parsed as a double, so "1e3"
                // gives 1000.0.
                return "".equals(s) ? (Number) Double.valueOf(0d) : Double.valueOf(Double.parseDouble(s));
            } catch (NumberFormatException e) {
                // Wrapping NumberFormatException makes text such as "abc" surface to fromJson
                // callers as Gson's own syntax exception.
                throw new JsonSyntaxException(e);
            }
        }

        public void writeValue(JsonWriter out, Number value) throws IOException {
            out.value(value);
        }
    };
    /**
     * newFactory binds the adapter to both double and Double, so fields of either type go through
     * it.
     */
    public static final TypeAdapterFactory doubleFactory
            = TypeAdapters.newFactory(double.class, Double.class, doubleAdapter);

    public static final TypeAdapter<Number> intAdapter = new TypeAdapter<Number>() {
        @Override
        public Number read(JsonReader in) throws IOException {
            return readValue(in);
        }

        @Override
        public void write(JsonWriter out, Number value) throws IOException {
            writeValue(out, value);
        }

        public Number readValue(JsonReader in) throws IOException {
            // Same null handling as the double adapter: the null token is consumed and null is
            // returned.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            try {
                String s = in.nextString();
                // Integer.parseInt rejects decimals and out-of-range text: "7" gives 7 and ""
                // gives 0, while "7.0" or "3000000000" ends in JsonSyntaxException.
                return "".equals(s) ? Integer.valueOf(0) : Integer.valueOf(Integer.parseInt(s));
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        // out.value(Number) writes the number as given, and a null value as JSON null.
        public void writeValue(JsonWriter out, Number value) throws IOException {
            out.value(value);
        }
    };
    /**
     * Covers int and Integer fields alike.
     */
    public static final TypeAdapterFactory intFactory
            = TypeAdapters.newFactory(int.class, Integer.class, intAdapter);

    public static final TypeAdapter<Number> longAdapter = new TypeAdapter<Number>() {
        @Override
        public Number read(JsonReader in) throws IOException {
            return readValue(in);
        }

        @Override
        public void write(JsonWriter out, Number value) throws IOException {
            writeValue(out, value);
        }

        public Number readValue(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            try {
                String s = in.nextString();
                // An empty string gives Long 0, while "12.0" is rejected by parseLong.
                return "".equals(s) ? (Number) Long.valueOf(0L) : Long.valueOf(Long.parseLong(s));
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        public void writeValue(JsonWriter out, Number value) throws IOException {
            out.value(value);
        }
    };
    /**
     * Covers long and Long fields alike; a value past the long range, such as
     * "9223372036854775808", fails to parse.
     */
    public static final TypeAdapterFactory longFactory
            = TypeAdapters.newFactory(long.class, Long.class, longAdapter);
}
