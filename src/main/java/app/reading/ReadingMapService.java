/*
 * Dispatches reading-session batches. submit drops any batch whose isSendable is false. Otherwise
 * it checks whether the network is connected at that moment and queues either a task that sends
 * the batch through the shared client or one that stores it in ReadingStore.
 */
package app.reading;

import app.access.NetworkUtils;
import app.access.TaskExecutor;
import app.catalog2.ApiClient;
import app.reading.data.ReadingBatch;

public class ReadingMapService {
	public final ApiClient client;

	public ReadingMapService(ApiClient client) {
		this.client = client;
	}

	/**
	 * Skicka sammandrag av en lässession.
	 *
	 * @param batch info om lässessionen
	 */
	public void submit(ReadingBatch batch) {
		if (!batch.isSendable()) return;
		if (NetworkUtils.isConnectedNow())
			TaskExecutor.common.execute(new SendBatchTask(this, "ReadingMapService", batch));
		else
			TaskExecutor.common.execute(new SendBatchLogTask(this, "ReadingMapService", batch));
	}

}
