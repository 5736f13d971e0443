// Stand-in for the Piano ID SDK's sign-in screen: there is no Piano ID service here, so it finishes at once as cancelled.
package io.piano.android.id;

import android.app.Activity;
import android.os.Bundle;

public class PianoIdActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
