// Stands in for AndroidX's androidx.activity.result.contract.ActivityResultContract (activity 1.2; the build's AndroidX activity is older): how to start an activity for a result and read it.
package c;

import android.content.Context;
import android.content.Intent;

public abstract class ActivityResultContract<I, O> {

    /** The intent that starts the activity for input. */
    public abstract Intent createIntent(Context context, I input);

    /** The output read from the activity's result code and data. */
    public abstract O parseResult(int resultCode, Intent intent);
}
