/*
 * Named provider that builds an Intent from a context and an extras bundle.
 */
package app.piano;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public interface OAuthProvider {
    String getName();
    Intent createIntent(Context context, Bundle extras);
}
