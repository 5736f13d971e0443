package app.reading.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One timed reading of an article: what was read (one or more parts) and for how long.
 */
public class ReadingEntry {
	public       String     timestamp;
	public       String     totalTime;
	public       long       activeTime;
	public final List<Part> parts = new ArrayList<>();

	/**
	 * Adds a read part: its title, the read range (start to end) and scale, whether it was read
	 * in full, its language, long title and the article's own JSON.
	 */
	public void add(String title, float start, float end, float scale, boolean complete, String language, String longTitle, JsonElement raw) {
		parts.add(new Part(title, start, end, scale, complete, language, longTitle, raw));
	}

	public JsonElement toJson() {
		JsonObject json = new JsonObject();
		json.addProperty("timestamp", timestamp);
		json.addProperty("totalTime", totalTime);
		json.addProperty("activeTime", activeTime);
		JsonArray items = new JsonArray();
		for (Part part : parts)
			items.add(part.toJson());
		json.add("parts", items);
		return json;
	}

	public static class Part {
		public final String      title;
		public final float       start;
		public final float       end;
		public final float       scale;
		public final boolean     complete;
		public final String      language;
		public final String      longTitle;
		public final JsonElement raw;

		public Part(String title, float start, float end, float scale, boolean complete, String language, String longTitle, JsonElement raw) {
			this.title     = title;
			this.start     = start;
			this.end       = end;
			this.scale     = scale;
			this.complete  = complete;
			this.language  = language;
			this.longTitle = longTitle;
			this.raw       = raw;
		}

		public JsonElement toJson() {
			JsonObject json = new JsonObject();
			json.addProperty("title", title);
			json.addProperty("start", start);
			json.addProperty("end", end);
			json.addProperty("scale", scale);
			json.addProperty("complete", complete);
			json.addProperty("language", language);
			json.addProperty("longTitle", longTitle);
			if (raw != null)
				json.add("article", raw);
			return json;
		}
	}
}
