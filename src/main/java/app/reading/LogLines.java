/*
 * A string list seeded with the given message as its only element.
 */
package app.reading;

import java.util.ArrayList;

public class LogLines extends ArrayList<String> {

	public LogLines(ReadingMapService service, String message) {
		add(message);
	}
}
