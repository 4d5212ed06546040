/*
 * Gson adapter for Integer values that reads any element getAsInt can convert and writes integers
 * back as plain JSON numbers.
 */
package com.alvolio.music.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class IntegerRuntimeTypeAdapter implements JsonDeserializer<Integer>,JsonSerializer<Integer>
{
    @Override
    public Integer deserialize(JsonElement json, Type typeOfT,
                            JsonDeserializationContext context) throws JsonParseException
    {
        // -1 is returned when conversion fails, e.g. for the string "abc" or an object, so this
        // never throws; the string "12" yields 12.
        int runtime = -1;
        try
        {
            runtime = json.getAsInt();
        }
        catch (Exception e) {}
        return runtime;
    }

    @Override
    public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
