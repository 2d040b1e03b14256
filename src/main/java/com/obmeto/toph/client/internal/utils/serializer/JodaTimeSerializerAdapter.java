package com.obmeto.toph.client.internal.utils.serializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import n.b.a.b_2;

/**
 * Stores the value as its toString text and rebuilds it with the String constructor, so those two
 * forms must stay compatible.
 */
public class JodaTimeSerializerAdapter implements JsonSerializer<b_2>, JsonDeserializer<b_2> {

    @Override
    public b_2 deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return new b_2(json.getAsString());
    }

    @Override
    public JsonElement serialize(b_2 src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.toString());
    }
}
