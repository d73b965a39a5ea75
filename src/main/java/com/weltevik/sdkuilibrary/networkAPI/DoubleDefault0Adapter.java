/*
 * Gson adapter that reads a Double as 0.0 when the server sends an empty string or the text "null"
 * and otherwise parses the value normally; serializing writes the number unchanged.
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

public class DoubleDefault0Adapter implements JsonSerializer<Double>, JsonDeserializer<Double> {
    private static final String TAG = "DoubleDefault0Adapter";
    @Override
    public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            if(json.getAsString().equals("") || json.getAsString().equals("null")){//定义为double类型,如果后台返回""或者null,则返回默认属性0.00
                return 0.00;
            }
        } catch (Exception e) {
            // A failure in the string check is only printed, and the value still goes through the
            // numeric parse below.
            e.printStackTrace();
        }
        try {
            return json.getAsDouble();
        } catch (NumberFormatException e) {
            // For example, "2.5" gives 2.5, while "abc" makes getAsDouble throw
            // NumberFormatException, which is rethrown as JsonSyntaxException so Gson reports a
            // parse error.
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
