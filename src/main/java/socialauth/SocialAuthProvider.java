package socialauth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import accountauth.AccountAuthProvider;
import app.piano.OAuthProvider;

/**
 * The "social" sign-in provider offered in the Piano ID screen: like the account provider, it
 * starts the app's own launcher activity with the extras the screen passes, where the social
 * sign-in systems of the app are offered.
 */
public final class SocialAuthProvider implements OAuthProvider {

    @Override
    public String getName() {
        return "social";
    }

    @Override
    public Intent createIntent(Context context, Bundle extras) {
        return new AccountAuthProvider().createIntent(context, extras);
    }
}
