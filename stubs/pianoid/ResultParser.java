// Stand-in for the Piano ID SDK's parser of its sign-in screen's result: a token on success, the failure's exception otherwise, nothing when the user cancelled.
package pianoid;

import android.app.Activity;
import android.content.Intent;

import io.piano.android.id.models.PianoIdToken;

import support.base.AbstractMarkerBase;
import support.base.ErrorResult;
import support.base.TokenResult;

public final class ResultParser {
    /** The extra holding the token the sign-in screen returns. */
    public static final String EXTRA_TOKEN = "io.piano.android.id.PianoIdActivity.TOKEN";
    /** The extra holding the exception a failed sign-in returns. */
    public static final String EXTRA_ERROR = "io.piano.android.id.PianoIdActivity.ERROR";

    public AbstractMarkerBase parseResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED) {
            return null;
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            PianoIdToken token = data.getParcelableExtra(EXTRA_TOKEN);
            if (token != null) {
                return new TokenResult(token);
            }
        }
        Throwable error = data != null ? (Throwable) data.getSerializableExtra(EXTRA_ERROR) : null;
        return new ErrorResult(error);
    }
}
