/*
 * Tests ReadingTracker's batching and pause accounting. A ReadingMapService subclass whose submit
 * only collects the batches it is handed stands in for sending them. Each test sets the tracker's
 * fields directly (currentEntry, startTime, pauseStart) to set up timing. It then calls resume,
 * finishEntry and flush in turn and checks what reached submit.
 */
package app.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.reading.data.ReadingBatch;
import app.reading.data.ReadingEntry;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ReadingTrackerTest {

    @Test
    public void readingIsHandedOnInBatchesOfThirtyWithPausesTakenOffTheActiveTime() {
        List<ReadingBatch> sent = new ArrayList<>();
        // The service is built with null and only submit is overridden, so the test sees exactly
        // the batches the tracker hands on.
        ReadingTracker tracker = new ReadingTracker(new ReadingBatch("Articles", 1), new ReadingMapService(null) {
            @Override
            public void submit(ReadingBatch batch) {
                sent.add(batch);
            }
        });

        ReadingEntry paused = new ReadingEntry();
        tracker.currentEntry = paused;
        // The entry started 1000 ms ago and a pause began 400 ms ago. resume ends the pause, and
        // the second resume must not count it again.
        tracker.startTime = System.currentTimeMillis() - 1000;
        tracker.pauseStart = System.currentTimeMillis() - 400;
        tracker.resume();
        tracker.resume();
        tracker.finishEntry();
        long total = Long.parseLong(paused.totalTime);
        assertTrue(total >= 1000);
        // Example: for a total of 1005 ms, activeTime must be at most 605 and above 405, which
        // allows about 200 ms of timing slack.
        assertTrue(paused.activeTime <= total - 400 && paused.activeTime > total - 600);

        // With the paused entry, these make 31 finished entries. Exactly one batch of 30 is
        // submitted, starting with the paused entry, and pausedTime is back to 0.
        for (int i = 0; i < 30; i++) {
            tracker.currentEntry = new ReadingEntry();
            tracker.finishEntry();
        }
        assertEquals(1, sent.size());
        assertEquals(30, sent.get(0).entries.size());
        assertSame(paused, sent.get(0).entries.get(0));
        assertEquals(0L, tracker.pausedTime);

        // flush hands on the one leftover entry; with the entries cleared, a further flush submits
        // nothing.
        tracker.flush();
        assertEquals(2, sent.size());
        assertEquals(1, sent.get(1).entries.size());
        tracker.batch.entries.clear();
        tracker.flush();
        assertEquals(2, sent.size());
    }

    @Test
    public void eachFlushHandsOnOnlyTheEntriesFinishedSinceTheLastOne() {
        List<ReadingBatch> sent = new ArrayList<>();
        ReadingTracker tracker = new ReadingTracker(new ReadingBatch("Radio", 2), new ReadingMapService(null) {
            @Override
            public void submit(ReadingBatch batch) {
                sent.add(batch);
            }
        });

        ReadingEntry first = new ReadingEntry();
        tracker.currentEntry = first;
        // flush also finishes the current entry, so each flush sends a one-entry batch holding
        // only the entry set since the previous flush.
        tracker.flush();
        ReadingEntry second = new ReadingEntry();
        tracker.currentEntry = second;
        tracker.flush();

        assertEquals(2, sent.size());
        assertEquals(1, sent.get(0).entries.size());
        assertSame(first, sent.get(0).entries.get(0));
        assertEquals(1, sent.get(1).entries.size());
        assertSame(second, sent.get(1).entries.get(0));
    }
}
