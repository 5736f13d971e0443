/*
 * Fans one Activity result out to external systems. The request code, result code and data are
 * captured at construction, and accept() calls onActivityResult with them on each value of the
 * id-to-system map it receives.
 */
package externalauth;

import android.content.Intent;

import java.util.Map;

import io.reactivex.functions.Consumer;

public final class ActivityResultConsumer implements Consumer {
        public final int requestCode, resultCode;
        public final Intent resultData;

        public ActivityResultConsumer(int requestCode, int resultCode, Intent resultData) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.resultData = resultData;
        }

        @Override
        public final void accept(Object t) {
            // The argument must be a Map whose values are ExternalSystem, or the cast fails; an
            // empty map passes the result to nobody.
            for (ExternalSystem externalSystem : ((Map<String, ExternalSystem>) t).values()) {
                externalSystem.onActivityResult(requestCode, resultCode, resultData);
            }
        }
    }
