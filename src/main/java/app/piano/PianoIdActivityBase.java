/*
 * Base activity that takes the shared sdk from PianoIdSdk in onCreate and reports outcomes through
 * its activity result. An error is appended to client.f under its hash code, and only that code
 * travels in the result Intent. PianoIdResultContract.parseResult reads the same array to turn the
 * code back into the exception. A token travels directly in the Intent with its provider name.
 */
package app.piano;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import io.piano.android.id.PianoIdException;

import androidx.appcompat.app.AppCompatActivity;

import app.piano.d_2;

import kotlin.jvm.internal.Intrinsics;

public abstract class PianoIdActivityBase extends AppCompatActivity {
    public d_2 client;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        d_2 sdk = PianoIdSdk.sdk;
        // Creating the activity before the sdk is set crashes it with this message.
        if (sdk == null) {
            throw new IllegalStateException("Piano ID SDK is not initialized! Make sure that you initialize it via init()");
        } else {
            this.client = sdk;
        }
    }

    public void finishWithError(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        Intent intent = new Intent();
        d_2 client = this.client;
        // client is set only in onCreate, so calling this before onCreate throws.
        if (client == null) {
            Intrinsics.throwUninitializedPropertyAccessException("client");
            throw null;
        }

        RuntimeException pianoIdException;
        if (throwable instanceof PianoIdException) {
            pianoIdException = (PianoIdException) throwable;
        } else {
            pianoIdException = new PianoIdException(throwable);
        }
        // The hash code is the key. For example, an exception hashing to 12345 is appended at
        // 12345, and the ERROR extra carries 12345.
        int errorCode = pianoIdException.hashCode();
        ((SparseArray) client.f).append(errorCode, pianoIdException);
        // Result code 1 marks an error and -1 in finishWithToken is RESULT_OK. Neither method
        // calls finish() itself.
        this.setResult(1, intent.putExtra("io.piano.android.id.PianoIdActivity.ERROR", errorCode));
    }

    public void finishWithToken(String providerName, String token) {
        Intrinsics.checkNotNullParameter(providerName, "providerName");
        this.setResult(-1, (new Intent()).putExtra("io.piano.android.id.OAUTH_PROVIDER_NAME", providerName).putExtra("io.piano.android.id.OAUTH_PROVIDER_TOKEN", token));
    }
}
