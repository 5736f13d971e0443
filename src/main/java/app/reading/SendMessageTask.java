/*
 * A cancellable task that, when run on its executor, sends its message string unchanged through
 * the service's client.
 */
package app.reading;

import app.access.TaskExecutor;

/**
 * Task för att skicka ett meddelande till servern.
 */
public class SendMessageTask extends TaskExecutor.CancellableTask {
	public final ReadingMapService service;
	public final String            message;

	public SendMessageTask(ReadingMapService service, String group, String message) {
		super(group);
		this.service = service;
		this.message = message;
	}

	@Override
	public void run() {
		service.client.send(this.message);
	}
}
