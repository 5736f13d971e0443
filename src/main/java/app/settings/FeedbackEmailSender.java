/*
 * Builds and launches an email intent for user feedback. The recipient comes from the app
 * settings. The subject combines the app name, the version and the activation ids of every account
 * service. The body adds a device report with an optional logs link. Both dialog listeners in this
 * package call sendFeedbackEmail, passing either the uploaded log location or null. When no
 * activity can handle the intent, a short toast is shown instead of the email.
 */
package app.settings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import app.access.ServiceRepository;
import app.account2.AccountUtils;
import app.device.AppSettings;
import app.device.DeviceIdentity;
import app.task.ServiceLocator;

import toast.ToastHelper;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.text.StringsKt;
import collections.CollectionUtils2;
import kotlin.jvm.internal.Intrinsics;

public final class FeedbackEmailSender {

	/**
	 * Shared instance passed as the first argument of sendFeedbackEmail; the method reads no state
	 * from that argument.
	 */
	public static final FeedbackEmailSender INSTANCE = new FeedbackEmailSender();

	// STATIC METHODS

	public static final void sendFeedbackEmail(FeedbackEmailSender sender, String logsUrl, Context context) {
		DeviceIdentity identity = ServiceLocator.getInstance().generalInfo;
		ServiceLocator.getInstance().getPreferences();
		AppSettings settings = ServiceLocator.getInstance().getSettings();
		ServiceRepository accountManager = AccountUtils.getAccountManager("ServiceLocator.getInstance()");
		// The SENDTO selector with a bare mailto: URI limits the chooser to email apps, while the
		// outer SEND intent still carries the recipient, subject and text extras.
		Intent selectorIntent = new Intent("android.intent.action.SENDTO");
		selectorIntent.setData(Uri.parse("mailto:"));
		Intent intent = new Intent("android.intent.action.SEND");
		intent.setSelector(selectorIntent);
		// NEW_TASK lets startActivity work even when the given context is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("android.intent.extra.EMAIL", new String[]{settings.settingsOptions.prefFeedbackEmail});
		String packageVersion = identity.versionName;
		List activations = new ArrayList();
		Iterator iterator = accountManager.getAllServices().iterator();
		while (iterator.hasNext()) {
			Service publication = (Service) iterator.next();

			// Each service contributes its activation id, or its description when the id is empty.
			// A service with neither is skipped. For example, ids "A1", "" with description
			// "Basic", and "" with a null description give ["A1", "Basic"].
			String activation = publication.getActivationId();
			if (TextUtils.isEmpty(activation)) {
				String description = publication.description;
				if (description != null) {
					activation = description;
				}
			}

			if (!TextUtils.isEmpty(activation)) {
				activations.add(activation);
			}
		}
		String text = context.getString(R.string.pref_feedback_subject, context.getString(R.string.app_name), packageVersion,
				CollectionUtils2.joinToString(activations, null, null, null, 0, null, null, 63));
		Intrinsics.checkNotNullExpressionValue(text, "context.getString(\n     \u2026.joinToString()\n        )");
		intent.putExtra("android.intent.extra.SUBJECT", text);
		String string = context.getString(R.string.pref_feedback_moto);
		Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.pref_feedback_moto)");
		// A null logsUrl prints "No logs provided", and the activations list prints in list form,
		// such as [A1, Basic]. trimIndent then strips the common leading spaces and drops the
		// blank first and last lines.
		String string2 = "\n            \n            " +
				string +
				"\n            \n            ---\n            Technical Log files: " +
				(logsUrl != null ? logsUrl : "No logs provided") +
				"\n            Model: " +
				identity.manufacturer +
				' ' +
				identity.model +
				"\n            Android Version: " +
				Build.VERSION.RELEASE +
				"\n            Device ID: " +
				identity.deviceId +
				"\n            Application version: " +
				identity.packageName +
				' ' +
				identity.versionName +
				"\n            Activation: " +
				activations +
				"\n            ---\n            \n            ";
		intent.putExtra("android.intent.extra.TEXT", StringsKt.trimIndent(string2));
		try {
			// A missing email client surfaces as ActivityNotFoundException, which the catch below
			// turns into a toast.
			context.startActivity(intent);
		} catch (ActivityNotFoundException ignored) {
			ToastHelper.showToast(context, R.string.dlg_no_email_client, context, Toast.LENGTH_SHORT);
		}
	}
}
