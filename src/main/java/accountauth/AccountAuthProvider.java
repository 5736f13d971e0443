package accountauth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.piano.OAuthProvider;

/**
 * The "account" sign-in provider offered in the Piano ID screen: it starts the app's own launcher
 * activity, which shows the account sign-in, with the extras the screen passes.
 */
public final class AccountAuthProvider implements OAuthProvider {

    @Override
    public String getName() {
        return "account";
    }

    @Override
    public Intent createIntent(Context context, Bundle extras) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            intent = new Intent().setPackage(context.getPackageName());
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }
}
