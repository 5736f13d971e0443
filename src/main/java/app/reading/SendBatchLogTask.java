/*
 * When run, turns each entry of the batch into JSON with toJson, collects them into one array and
 * hands the array's string form, together with the batch's level, to ReadingStore.search.
 */
package app.reading;

import app.access.TaskExecutor;
import app.reading.data.ReadingBatch;
import app.reading.data.ReadingEntry;
import app.store.ReadingStore;

import com.google.gson.JsonArray;

/**
 * Task för att spara ett sammandrag av hela lässessionen i ReadingStore.
 */
public class SendBatchLogTask extends TaskExecutor.CancellableTask {
	public final ReadingMapService service;
	public final ReadingBatch      batch;

	public SendBatchLogTask(ReadingMapService service, String group, ReadingBatch batch) {
		super(group);
		this.service = service;
		this.batch   = batch;
	}

	@Override
	public void run() {
		int level = batch.level;
		JsonArray array = new JsonArray();
		// Entries are added in list order, so the stored text follows the batch's entry order.
		for (ReadingEntry entry : batch.entries)
			array.add(entry.toJson());
		ReadingStore.search(level, array.toString());
	}
}
