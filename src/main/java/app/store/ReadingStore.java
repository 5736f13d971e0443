package app.store;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import app.di.AppContainer;

/**
 * Keeps reading reports that could not be sent (no network) in a local file, one line per
 * report: its level, a tab, then the message.
 */
public final class ReadingStore {
	public static final String FILE_NAME = "reading-store.log";

	public static synchronized void search(int level, String message) {
		AppContainer container = AppContainer.getInstance();
		Context context = container != null ? container.appContext : null;
		if (context == null || message == null) return;
		File file = new File(context.getFilesDir(), FILE_NAME);
		try (FileWriter writer = new FileWriter(file, true)) {
			writer.write(level + "\t" + message.replace('\n', ' ') + "\n");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
