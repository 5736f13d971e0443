/*
 * Holds one analytics tracker's description and its named URL patterns, read leniently from JSON
 * whose keys may appear in several spellings. EventParser.parse builds it from one JSON object.
 * The tracking actions call getEventPattern to find a template by event name; it returns null when
 * the tracker has no config or no such event.
 */
package analytics3;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;

import java.util.HashMap;

import json.JsonUtil;

public final class TrackerInfo {

    @Expose
    public int type;
    @Expose
    public long version;
    @Expose
    public String id;
    @Expose
    public String trackerID;
    @Expose
    public EventConfig config;

    public String getEventPattern(String eventId) {
        if (config != null && config.events.containsKey(eventId)) {
            return config.events.get(eventId);
        }

        return null;
    }

    public static final class EventParser {

        public static TrackerInfo parse(JsonElement element) {
            TrackerInfo info = new TrackerInfo();

            JsonObject json = element.getAsJsonObject();
            info.type = JsonUtil.getInt(json, 0, -1, "type", "Type", "trackerType");
            info.id = JsonUtil.getString(json, null, "id", "Id");
            info.trackerID = JsonUtil.getString(json, null, "trackerId", "TrackerId");
            // stays 0 when no key holds a version other than -1
            info.version = 0;
            String[] versionKeys = {"version", "Version"};
            // "version" is tried before "Version", and a key holding -1 counts as missing. For
            // example, {"version":-1,"Version":5} gives 5.
            for (String vk : versionKeys) {
                JsonElement versionElement = JsonUtil.getElement(json, vk);
                // A present but non-numeric value makes getAsLong throw.
                long version = versionElement != null ? versionElement.getAsLong() : -1L;

                if (version != -1) {
                    info.version = version;
                    break;
                }
            }

            // Either spelling of the config key is accepted.
            JsonElement configElement = JsonUtil.findElement(json, "Config", "config");

            if (configElement != null) {
                JsonObject configJson = configElement.getAsJsonObject();
                // The lowercase "events" array is used when both spellings exist. Each entry needs
                // name and pattern (or Name and Pattern), and a missing one throws on null.
                if (configJson.has("events") && configJson.get("events").isJsonArray()) {
                    JsonArray arr = configJson.getAsJsonArray("events");
                    // config stays null unless an events array is found, and getEventPattern then
                    // returns null for every name.
                    info.config = new EventConfig();

                    for (JsonElement e : arr) {
                        JsonObject eventJson = e.getAsJsonObject();
                        // A repeated event name keeps the last pattern seen.
                        info.config.events.put(eventJson.get("name").getAsString(), eventJson.get("pattern").getAsString());
                    }
                } else if (configJson.has("Events") && configJson.get("Events").isJsonArray()) {
                    JsonArray arr = configJson.getAsJsonArray("Events");
                    info.config = new EventConfig();

                    for (JsonElement e : arr) {
                        JsonObject eventJson = e.getAsJsonObject();
                        info.config.events.put(eventJson.get("Name").getAsString(), eventJson.get("Pattern").getAsString());
                    }
                }
            }
            return info;
        }
    }


    public static final class EventConfig {
        /**
         * Maps an event name such as "issue.open" to its URL template with {placeholder} tokens.
         */
        @Expose
        public HashMap<String, String> events = new HashMap<>();
    }
}
