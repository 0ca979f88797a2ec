/*
 * Converts String values to and from JSON for Gson. Reading takes any JSON primitive as its text,
 * and writing turns null or the literal text "null" into an empty string.
 */
package net.lanterio.edu.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

class StringAdapter implements JsonDeserializer<String>, JsonSerializer<String> {
    @Override
    public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        return deserializeString(json, typeOfT, context);
    }

    @Override
    public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
        return serializeString(src, typeOfSrc, context);
    }

    public String deserializeString(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // A number or boolean comes back as its text, e.g. 12 becomes "12". An object, an array or
        // a JSON null is not a primitive and makes getAsJsonPrimitive throw.
        return json.getAsJsonPrimitive().getAsString();
    }

    public JsonElement serializeString (String src, Type typeOfSrc, JsonSerializationContext context) {
        if (src == null || src.equals("null")) return new JsonPrimitive("");
        else return new JsonPrimitive(src.toString());
    }
}
