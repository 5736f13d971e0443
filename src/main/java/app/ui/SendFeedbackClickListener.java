/*
 * Click handler that asks, in an alert dialog styled with the info alert theme, whether logs
 * should go with the user's feedback. Yes goes to SendLogsClickListener and No goes to
 * SendFeedbackWithoutLogsListener. Each listener is built with the stored view's context.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.holamx.ipad.stdviewer.R;

import app.settings.SendFeedbackWithoutLogsListener;
import app.settings.SendLogsClickListener;

import kotlin.jvm.internal.Intrinsics;

public final class SendFeedbackClickListener implements View.OnClickListener {
    public final View view;

    public SendFeedbackClickListener(View view) {
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        // The context comes from the view given at construction, not from the clicked view passed
        // to onClick.
        Context context = this.view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "view.context");
        Intrinsics.checkNotNullParameter(context, "context");
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_Pressreader_Info_Dialog_Alert);
        builder.setTitle(R.string.more_send_us_feedback);
        builder.setMessage(R.string.more_send_us_feedback_logs);
        builder.setPositiveButton(R.string.btn_yes, new SendLogsClickListener(context));
        builder.setNegativeButton(R.string.btn_no, new SendFeedbackWithoutLogsListener(context));
        builder.show();
    }
}
