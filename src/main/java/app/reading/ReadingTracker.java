package app.reading;

import app.reading.data.ReadingBatch;
import app.reading.data.ReadingEntry;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Times one reading entry at a time and collects finished entries into a batch that is handed to
 * the service every 30 entries or on flush.
 */
public class ReadingTracker {
	public final ReadingMapService	service;
	public       ReadingBatch      batch;
	public       ReadingEntry      currentEntry;
	public       long              startTime;
	public       long              pauseStart;
	public       long              pausedTime;

	public ReadingTracker(ReadingBatch batch, ReadingMapService service) {
		this.batch   = batch;
		this.service = service;
		startTime    = System.currentTimeMillis();
	}

	/**
	 * Avslutar aktuell post och lämnar sammandraget av lässessionen till ReadingMapService.
	 */
	public void flush() {
		finishEntry();
		if (!batch.entries.isEmpty()) {
			service.submit(batch.clone());
			batch.entries.clear();
		}
	}

	/**
	 * Avslutar aktuell post och lägger den i batchen. En full batch lämnas vidare direkt.
	 */
	public final void finishEntry() {
		if (currentEntry != null) {
			// Clamped at zero so a clock set backwards never yields a negative duration.
			long totalTime = Math.max(System.currentTimeMillis() - startTime, 0);

			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
			currentEntry.timestamp  = format.format(startTime);
			currentEntry.totalTime  = String.valueOf(totalTime);
			// A pause that is still open is not subtracted here, only pauses closed by resume.
			currentEntry.activeTime = totalTime - pausedTime;
			batch.entries.add(currentEntry);

			if (batch.entries.size() >= 30) {
				// A clone is submitted because the entries list is cleared right after and the
				// task may run later.
				service.submit(batch.clone());
				batch.entries.clear();
			}

			// Resetting pause state here keeps one entry's pauses from being charged to the next.
			currentEntry = null;
			pauseStart   = 0L;
			pausedTime   = 0L;
		}
	}

	/**
	 * Call when pausing a reading session
	 */
	public void pause() {
		pauseStart = System.currentTimeMillis();
	}

	/**
	 * Call when starting a reading session
	 */
	public void start() {
		startTime = System.currentTimeMillis();
	}

	/**
	 * Call when resuming a previously paused reading session
	 */
	public void resume() {
		// Zero means no open pause, so calling resume twice or without pause changes nothing.
		if (pauseStart > 0) {
			pausedTime += Math.max(System.currentTimeMillis() - pauseStart, 0);
			pauseStart = 0L;
		}
	}

}
