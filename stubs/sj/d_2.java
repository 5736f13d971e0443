// Stands in for the Twitter Kit's BindingValuesAdapter under its obfuscated name: reads a card's values object into c_2.
package sj;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads a card's values into c_2, keeping strings and booleans; any other value stays a raw
 * JsonElement in this stub, while Twitter Kit turns image and user values into objects.
 */
public class d_2 implements JsonDeserializer<c_2> {

    @Override
    public c_2 deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Map<String, Object> values = new LinkedHashMap<>();
        if (json != null && json.isJsonObject()) {
            JsonObject object = json.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                JsonElement value = entry.getValue();
                if (value.isJsonObject() && value.getAsJsonObject().has("string_value")) {
                    values.put(entry.getKey(), value.getAsJsonObject().get("string_value").getAsString());
                } else if (value.isJsonObject() && value.getAsJsonObject().has("boolean_value")) {
                    values.put(entry.getKey(), value.getAsJsonObject().get("boolean_value").getAsBoolean());
                } else {
                    values.put(entry.getKey(), value);
                }
            }
        }
        return new c_2(values);
    }
}
