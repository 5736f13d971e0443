/*
 * Reports the result of an external sign-in system back to the reader page's script. On error it
 * also shows an alert with the error text.
 */
package app.reader.actions;

import android.app.Activity;

import com.holamx.ipad.stdviewer.R;

import org.json.JSONObject;

import app.access.AlertFactory;
import app.di.AppContainer;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow.SmartFlowHost;
import externalauth.ExternalSystem;

public class ExternalAuthCallback implements ExternalSystem.ExternalSystemResultListener {

    public final SmartFlowHost host;

    public ExternalAuthCallback(SmartFlowHost bridge) {
        this.host = bridge;
    }

    @Override
    public void onError(String str) {
        this.host.owner.runScript("TextViewAPI.processExternalAuth()");
        // The script runs even when the activity is finishing; only the alert is skipped in that
        // case.
        if (!this.host.owner.activity.isFinishing()) {
            AlertFactory alertFactory = AppContainer.getInstance().getAlertFactory();
            Activity activity = this.host.owner.activity;
            alertFactory.createAlert(activity, activity.getString(R.string.error_dialog_title), str).show();
        }
    }

    @Override
    public void onSuccess(String str, boolean z) {
        // The value is quoted as a JS string literal so it cannot break out of the call.
        this.host.owner.runScript("TextViewAPI.processExternalAuth(" + JSONObject.quote(String.valueOf(str)) + ")");
    }
}
