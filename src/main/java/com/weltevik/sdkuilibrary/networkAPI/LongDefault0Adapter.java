/*
 * Gson adapter that reads a Long as 0 when the server sends an empty string or the text "null" and
 * otherwise parses it as a long; serializing writes the number unchanged.
 */
package com.weltevik.sdkuilibrary.networkAPI;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class LongDefault0Adapter implements JsonSerializer<Long>, JsonDeserializer<Long> {
    private static final String TAG = "LongDefault0Adapter";
    @Override
    public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            if (json.getAsString().equals("") || json.getAsString().equals("null")) {//定义为Long类型,如果后台返回""或者null,则返回默认属性0
                return Long.valueOf(0);
            }
        } catch (Exception e) {
            // Errors from the string check are printed and ignored, so parsing continues below.
            e.printStackTrace();
        }
        try {
            return json.getAsLong();
        } catch (NumberFormatException e) {
            // For example, "42" parses to 42, while "abc" throws NumberFormatException, which is
            // rethrown as JsonSyntaxException so Gson treats it as malformed JSON.
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(Long src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
