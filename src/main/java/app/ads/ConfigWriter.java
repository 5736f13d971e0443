/*
 * Persists a list of ad units as a JSON object whose config array holds each unit's toJson output
 * and writes it as UTF-8 to the file named by the manager's tag. It then groups the same units by
 * placement and sets that map on the cache through b.
 */
package app.ads;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import io.reactivex.functions.Consumer;

import kotlin.io.CloseableKt;
import kotlin.text.Charsets;

public final class ConfigWriter<T> implements Consumer {

	public final AdManager adManager;

	public ConfigWriter(AdManager adManager) {
		this.adManager = adManager;
	}

	@Override
	public final void accept(Object value) throws IOException {
		Iterable units = (List)value;
		AdManager manager = this.adManager;
		// Mode 0 is Context.MODE_PRIVATE, so an existing file is replaced rather than appended to.
		FileOutputStream stream = manager.context.openFileOutput(manager.tag, 0);

		try {
			JsonObject root = new JsonObject();
			JsonArray array = new JsonArray();
			Iterator iterator = units.iterator();

			while(iterator.hasNext()) {
				array.add(((AdUnit)iterator.next()).toJson());
			}

			root.add("config", array);
			String json = root.toString();
			Charset charset = Charsets.UTF_8;
			byte[] bytes = json.getBytes(charset);
			stream.write(bytes);
		} catch (Throwable e) {
			try {
				throw e;
			} finally {
				CloseableKt.closeFinally(stream, e);
			}
		}

		CloseableKt.closeFinally(stream, null);
		gl.a_2 cache = this.adManager.cache;
		LinkedHashMap byPlacement = new LinkedHashMap();
		Iterator unitIterator = units.iterator();

		while(unitIterator.hasNext()) {
			Object unit = unitIterator.next();
			Placement placement = ((AdUnit)unit).placement;
			Object group = byPlacement.get(placement);
			if (group == null) {
				group = new ArrayList();
				byPlacement.put(placement, group);
			}

			((List)group).add(unit);
		}

		cache.b(byPlacement);
	}
}
