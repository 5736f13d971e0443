/*
 * Sends a batch to the server when run. It checks isSendable again at run time and skips a batch
 * that no longer passes. Otherwise it calls prepare, turns every entry into JSON and posts the
 * payload built from that array through the service's client.
 */
package app.reading;

import app.access.TaskExecutor;
import app.catalog2.ApiClient;
import app.reading.data.ReadingBatch;
import app.reading.data.ReadingEntry;

import com.google.gson.JsonArray;

/**
 * Task för att skicka ett sammandrag av hela lässessionen till servern.
 */
public class SendBatchTask extends TaskExecutor.CancellableTask {
	public final ReadingBatch      batch;
	public final ReadingMapService service;

	public SendBatchTask(ReadingMapService service, String group, ReadingBatch batch) {
		super(group);
		this.service = service;
		this.batch   = batch;
	}

	@Override
	public void run() {
		if (batch.isSendable()) {
			// prepare runs before the entries are read, so any change it makes to the batch ends
			// up in the payload.
			batch.prepare();
			ApiClient client = service.client;
			JsonArray array = new JsonArray();
			for (ReadingEntry entry : batch.entries)
				array.add(entry.toJson());
			client.send(batch.buildPayload(array));
		}
	}
}
