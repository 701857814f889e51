/*
 * Gson adapter that reads JSON null and the empty string as 0, parses numeric strings and
 * otherwise reads a JSON number. Writing is the plain inverse, with null kept as JSON null.
 */
package com.zendavia.mobile.http;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads an integer field that the server sends as null or "" as 0.
 */
public class IntegerDefaultZeroAdapter extends TypeAdapter<Integer> {

    @Override
    public void write(JsonWriter out, Integer value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value);
        }
    }

    @Override
    public Integer read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            // The null token must be consumed, or the reader stays on it and the next read fails.
            in.nextNull();
            return 0;
        }
        if (token == JsonToken.STRING) {
            String value = in.nextString();
            // Only an exactly empty string gives 0. For example, "7" gives 7, but " 7" is not
            // trimmed and fails parseInt, surfacing as JsonSyntaxException.
            if (value.isEmpty()) {
                return 0;
            }
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }
        try {
            // nextInt rejects a number with a fraction such as 1.5; wrapping that error lets Gson
            // report it as a parse error.
            return in.nextInt();
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }
}
