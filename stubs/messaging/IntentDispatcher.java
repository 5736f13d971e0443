// Stands in for Firebase Messaging's WithinAppServiceConnection (hands intents to the messaging service) under the name the code uses.
package messaging;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public final class IntentDispatcher {

    private IntentDispatcher() {
    }

    /** An intent handed to the service; finish() releases whoever waits for it. */
    public static final class PendingRequest {
        public final Intent intent;
        private final List<Runnable> onFinished = new ArrayList<>();
        private boolean finished;

        public PendingRequest(Intent intent) {
            this.intent = intent;
        }

        /** Runs the action once the request is finished (at once if it already is). */
        public synchronized void whenFinished(Runnable action) {
            if (finished) {
                action.run();
            } else {
                onFinished.add(action);
            }
        }

        public void finish() {
            List<Runnable> actions;
            synchronized (this) {
                if (finished) {
                    return;
                }
                finished = true;
                actions = new ArrayList<>(onFinished);
                onFinished.clear();
            }
            for (Runnable action : actions) {
                action.run();
            }
        }
    }
}
