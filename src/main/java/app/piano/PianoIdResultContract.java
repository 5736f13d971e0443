/*
 * Activity result contract that launches PianoIdActivity and converts what it returns.
 * createIntent only checks that input is non-null; it always sends sign-up enabled and no widget,
 * and adds FLAG_ACTIVITY_CLEAR_TOP (67108864). parseResult turns a canceled result into null. A
 * non-canceled result with no error code becomes an ik.f_2 built from the TOKEN and IS_NEW_USER
 * extras. Any other code becomes an ik.d_2 holding the exception that finishWithError stored under
 * that code in the sdk.
 */
package app.piano;

import android.content.Context;
import android.content.Intent;

import io.piano.android.id.PianoIdActivity;
import io.piano.android.id.PianoIdException;
import io.piano.android.id.models.PianoIdToken;

import c.ActivityResultContract;

import app.piano.d_2;

import jl.Result;

import kotlin.jvm.internal.Intrinsics;

public final class PianoIdResultContract extends ActivityResultContract<d_2.a_2, ik.e_2> {
    public final d_2 sdk;

    /**
     * PianoIdSdk.sdk must be set before construction, and the contract keeps the instance it saw
     * at that moment.
     */
    public PianoIdResultContract() {
        d_2 client = PianoIdSdk.sdk;
        if (client == null) {
            throw new IllegalStateException("Piano ID SDK is not initialized! Make sure that you initialize it via init()");
        } else {
            this.sdk = client;
        }
    }

    @Override
    public Intent createIntent(Context context, d_2.a_2 input) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (input != null) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = (new Intent(context, PianoIdActivity.class)).putExtra("io.piano.android.id.PianoIdActivity.DISABLE_SIGN_UP", false).putExtra("io.piano.android.id.PianoIdActivity.WIDGET", (String)null).addFlags(67108864);
            Intrinsics.checkNotNullExpressionValue(intent, "Intent(context, PianoIdA\u2026.FLAG_ACTIVITY_CLEAR_TOP)");
            return intent;
        } else {
            throw new IllegalArgumentException("Required value was null.");
        }
    }

    @Override
    public ik.e_2 parseResult(int resultCode, Intent intent) {
        Object result;
        // resultCode 0 is RESULT_CANCELED, which yields null rather than an error.
        if (resultCode != 0) {
            try {
                if (intent == null) {
                    throw new IllegalStateException("Result intent is null");
                }

                int error = intent.getIntExtra("io.piano.android.id.PianoIdActivity.ERROR", 0);
                // A missing ERROR extra reads as 0, so it counts as success. If TOKEN is absent
                // too, getParcelableExtra gives a null token.
                if (error == 0) {
                    PianoIdToken token = (PianoIdToken) intent.getParcelableExtra("io.piano.android.id.PianoIdActivity.TOKEN");
                    boolean isNewUser = intent.getBooleanExtra("io.piano.android.id.PianoIdActivity.IS_NEW_USER", false);
                    result = new ik.f_2(token, isNewUser);
                } else {
                    PianoIdException pianoIdException = this.sdk.f.get(error);
                    // An unknown code throws here and is handled by the catch below like any other
                    // error.
                    if (pianoIdException == null) {
                        throw new IllegalArgumentException("Required value was null.");
                    }
                    result = new ik.d_2(pianoIdException);
                }
            } catch (Throwable e) {
                result = nj.f_2.g(e);
            }
        } else {
            result = null;
        }

        Throwable failure = Result.a(result);
        if (failure != null) {
            // Errors end as an ik.d_2 holding a PianoIdException, reusing the thrown one when it
            // already is a PianoIdException.
            result = new ik.d_2(failure instanceof PianoIdException
                    ? (PianoIdException) failure
                    : new PianoIdException(failure));
        }

        return (ik.e_2) (!(result instanceof Result.Failure) ? result : null);
    }
}
