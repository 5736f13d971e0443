/*
 * Handles the dialog choice to attach logs. It shows a toast, collects a log report and uploads
 * it. It then opens the feedback email with the upload result as the logs link. FileUploader
 * performs the upload and fetches a token first when the cached one is not valid. An error
 * anywhere in the chain still opens the email, just without logs.
 */
package app.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import app.catalog2.AccessTokenConsumer;
import app.catalog2.LogUploader;
import app.catalog2.LogUploader2;
import app.logging.LogReportCollector;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.net.NetRequest;

import java.io.File;
import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.android.schedulers.AndroidSchedulers;
import kotlin.jvm.internal.Intrinsics;
import singles.CallableObservable;
import com.evsanor.pressreader.android.core.net.DateFormats;

public final class SendLogsClickListener implements DialogInterface.OnClickListener {

	public final Context context;

	public SendLogsClickListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Toast.makeText(context,
				this.context.getResources().getString(R.string.gathering_logs),
				Toast.LENGTH_LONG).show();
		LogReportCollector logReportCollector = new LogReportCollector();
		// The File emitted by the collector is flat-mapped into the upload. Results are observed
		// on the main thread because sendFeedbackEmail starts an activity and may show a toast.
		DateFormats.wrap(new CallableObservable<>(logReportCollector, 1))
				.flatMap(FileUploader.INSTANCE)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<String>() {
					@Override
					public final void accept(String file) {
						FeedbackEmailSender.sendFeedbackEmail(FeedbackEmailSender.INSTANCE, file, context);
					}
				}, new Consumer<Throwable>() {
					@Override
					public final void accept(Throwable throwable) {
						// The failure is only printed; the email then goes out with a null link.
						throwable.printStackTrace();
						FeedbackEmailSender.sendFeedbackEmail(FeedbackEmailSender.INSTANCE, null,
								context);
					}
				});
		// The dialog closes at once; the email opens later, when the upload chain emits or fails.
		dialog.dismiss();
	}

	/**
	 * Uploads the log file, requesting a new access token first when the current one is not valid.
	 */
	public static final class FileUploader<T, R> implements Function {

		public static final FileUploader INSTANCE = new FileUploader();

		@Override
		public Object apply(Object o) throws IOException {
			File file = (File) o;
			Intrinsics.checkNotNullParameter(file, "file");
			LogUploader2 fileUploader = new LogUploader2();
			Observable result;
			// With a valid cached token, the upload starts directly using the static accessToken.
			if (fileUploader.isTokenValid()) {
				result = fileUploader.uploadLog(LogUploader2.accessToken, file);
			} else {
				// Form-encoded token request, followed by the upload
				NetRequest request = new NetRequest("https://login.microsoftonline.com:443/",
						null, LogUploader2.tokenUrl);
				request.contentType = "application/x-www-form-urlencoded; charset=UTF-8";
				request.body = LogUploader2.credentials;
				// The request is sent unauthorized because it is the one that obtains the token.
				request.authorize = false;
				request.isPost = true;
				// doOnNext hands the token response to AccessTokenConsumer before flatMap
				// continues into LogUploader with the same uploader and file.
				result = request.execute()
						.doOnNext(AccessTokenConsumer.INSTANCE)
						.flatMap(new LogUploader(fileUploader, file));
			}
			return result;
		}
	}
}
