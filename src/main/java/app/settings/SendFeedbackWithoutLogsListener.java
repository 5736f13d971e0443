/*
 * Dialog handler that sends feedback with no logs link, so the body reads "No logs provided", and
 * then closes the dialog.
 */
package app.settings;

import android.content.Context;
import android.content.DialogInterface;

public final class SendFeedbackWithoutLogsListener implements DialogInterface.OnClickListener {

	public final Context context;

	public SendFeedbackWithoutLogsListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		FeedbackEmailSender.sendFeedbackEmail(FeedbackEmailSender.INSTANCE, null, context);
		dialog.dismiss();
	}
}
