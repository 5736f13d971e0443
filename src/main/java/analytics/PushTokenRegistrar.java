/*
 * Receives push tokens and Firebase messages for Braze. onToken compares the new token with the
 * one last saved under pushToken in SharedPreferences; only when they differ does it save the
 * token and register it with the Appboy instance. handleMessage passes each incoming message to
 * Braze's Firebase messaging helper and returns that helper's result.
 */
package analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.appboy.Appboy;
import com.appboy.AppboyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import messaging.TokenListener;
import kotlin.jvm.internal.Intrinsics;

public final class PushTokenRegistrar implements TokenListener {

	public final Context context;
	public final SharedPreferences preferences;

	public PushTokenRegistrar(Context context, SharedPreferences sharedPreferences) {
		this.context = context;
		this.preferences = sharedPreferences;
	}

	@Override
	public void onToken(String token) {
        /**
         * Register push token to Braze server only if it has been updated
         */
        final SharedPreferences prefs = this.preferences;
        final class Registration extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
            @Override
            public final Object invoke() {
                Appboy.getInstance(context).registerAppboyPushMessages(token);
                return kotlin.Unit.INSTANCE;
            }

            Registration() {
                super(0);
            }
        }

        final kotlin.jvm.functions.Function0 f = new Registration();
        Intrinsics.checkNotNullParameter(prefs, "storage");
        // A first token, with nothing saved yet, counts as changed; receiving the same token again
        // does nothing.
        if (!Intrinsics.areEqual(prefs.getString("pushToken", null), token)) {
            SharedPreferences.Editor editor = prefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("pushToken", token);
            // The token is saved before registration runs, so if registering throws, the token is
            // still recorded and the same token later will not trigger another attempt.
            editor.apply();
            f.invoke();
        }
	}

	@Override
	public boolean handleMessage(RemoteMessage message) {
		return AppboyFirebaseMessagingService.handleBrazeRemoteMessage(context, message);
	}

}
