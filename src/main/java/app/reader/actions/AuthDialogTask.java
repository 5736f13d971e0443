/*
 * Opens an external sign-in dialog for the reader's activity with the given payload, then tells
 * the page's script to check external auth again, whatever the outcome.
 */
package app.reader.actions;

import android.os.Bundle;

import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;
import externalauth.ExternalAuthDialog;

public class AuthDialogTask implements Runnable {

    public final SmartFlow reader;
    public final String payload;

    public AuthDialogTask(SmartFlow smartFlow, String str) {
        this.reader = smartFlow;
        this.payload = str;
    }

    @Override
    public void run() {
        // Error, cancel and success all run the same script with no arguments, so the page learns
        // only that the dialog ended, not how it ended. onFinished adds nothing.
        new ExternalAuthDialog(this.reader.activity, this.payload, new ExternalAuthDialog.AuthCallback() {
            @Override
            public void onError(String str) {
                AuthDialogTask.this.reader.runScript("TextViewAPI.processExternalAuth()");
            }

            @Override
            public void onCancel() {
                AuthDialogTask.this.reader.runScript("TextViewAPI.processExternalAuth()");
            }

            @Override
            public void onSuccess(Bundle bundle) {
                AuthDialogTask.this.reader.runScript("TextViewAPI.processExternalAuth()");
            }

            @Override
            public void onFinished() {
            }
        }).show();
    }
}
