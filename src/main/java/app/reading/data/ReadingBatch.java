package app.reading.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A batch of finished reading entries from one source ("Articles", "Radio", ...), sent to the
 * server as one document.
 */
public class ReadingBatch implements Cloneable {
	public final String            name;
	public final int               level;
	public       List<ReadingEntry> entries = new ArrayList<>();

	public ReadingBatch(String name, int level) {
		this.name  = name;
		this.level = level;
	}

	/**
	 * A batch without a source name or without entries has nothing to report.
	 */
	public boolean isSendable() {
		return name != null && !entries.isEmpty();
	}

	/**
	 * Drops entries that were never timed, so the payload only holds real reading.
	 */
	public void prepare() {
		for (int i = entries.size() - 1; i >= 0; i--) {
			if (entries.get(i).timestamp == null)
				entries.remove(i);
		}
	}

	/**
	 * The document sent to the server: the source, its level and the serialized entries.
	 */
	public String buildPayload(JsonArray items) {
		JsonObject payload = new JsonObject();
		payload.addProperty("source", name);
		payload.addProperty("level", level);
		payload.add("items", items);
		return payload.toString();
	}

	@Override
	public ReadingBatch clone() {
		ReadingBatch copy = new ReadingBatch(name, level);
		copy.entries = new ArrayList<>(entries);
		return copy;
	}
}
