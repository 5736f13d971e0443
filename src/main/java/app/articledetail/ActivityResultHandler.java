/*
 * Callback given a controller, request code and result intent; returns a boolean.
 */
package app.articledetail;

import android.content.Intent;

public interface ActivityResultHandler {
    boolean handleResult(BaseController context, int requestCode, Intent data);
}
