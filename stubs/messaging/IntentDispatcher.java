// Stands in for Firebase Messaging's WithinAppServiceConnection (hands intents to the messaging service) under the name the code uses.
package messaging;

import android.content.Intent;

public final class IntentDispatcher {

    private IntentDispatcher() {
    }

    /** An intent handed to the service; finish() marks it handled. */
    public static final class PendingRequest {
        public final Intent intent;
        private boolean finished;

        public PendingRequest(Intent intent) {
            this.intent = intent;
        }

        public synchronized void finish() {
            finished = true;
        }

        public synchronized boolean isFinished() {
            return finished;
        }
    }
}
