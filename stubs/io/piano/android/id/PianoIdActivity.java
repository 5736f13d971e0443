// Stand-in for the Piano ID SDK's sign-in screen: there is no Piano ID service here, so it finishes at once with an error result.
package io.piano.android.id;

import android.os.Bundle;

import app.piano.PianoIdActivityBase;

public class PianoIdActivity extends PianoIdActivityBase {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishWithError(new PianoIdException("Piano ID sign-in is not available"));
        finish();
    }
}
