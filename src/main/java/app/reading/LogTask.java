/*
 * A cancellable task, queued under a group name, that when run passes its level and message to
 * ReadingStore.search; the service reference is only kept as a field.
 */
package app.reading;

import app.access.TaskExecutor;
import app.store.ReadingStore;

/**
 * Task för att spara ett meddelande i ReadingStore.
 */
public class LogTask extends TaskExecutor.CancellableTask {
	public final ReadingMapService service;
	public final int               level;
	public final String            message;

	public LogTask(ReadingMapService service, String group, int level, String message) {
		super(group);
		this.service = service;
		this.level   = level;
		this.message = message;
	}

	@Override
	public void run() {
		ReadingStore.search(level, message);
	}
}
