/*
 * A minimal callback that supplies a Context and a single completion notice through onDone.
 */
package app.view;

import android.content.Context;

public interface ProgressCallback {

    Context getContext();

    void onDone();
}
