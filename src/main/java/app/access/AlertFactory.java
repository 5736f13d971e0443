/*
 * Builds the app's popups and notifications: message alerts with an OK button, progress dialogs,
 * and a notification builder whose tap opens the app at a uri. Alerts come back unshown, so
 * callers must call show(); progress dialogs are shown before they are returned. Both dialog paths
 * guard against a closing or failing window: a finishing activity yields an alert that does
 * nothing when shown, and progress dialogs swallow dismiss failures. The four create-style methods
 * all delegate to showAlert.
 */
package app.access;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.ContextThemeWrapper;

import androidx.appcompat.app.AlertDialog;

import app.di.AppContainer;
import app.navigation3.ScreenNavigator;

import com.holamx.ipad.stdviewer.R;

import androidx.core.app.NotificationCompat;

public class AlertFactory {
    public AlertDialog showAlert(Context context, String title, String messsage) {
        // When no activity is found, the finishing check is skipped and the alert is built as
        // usual.
        Activity activity = ScreenNavigator.findActivity(context);
        if (activity != null && activity.isFinishing()) {
            // The message gathers the title, text, context and the current stack, one frame per
            // line, so the recorded exception shows which caller tried to alert a closing screen;
            // if reading the stack fails, the trace is simply left out.
            String msg = "Trying to show alert withing closed activity. " + title + " " + messsage + " " + context + " Stack: ";
            StackTraceElement[] elements = null;
            try {
                elements = Thread.currentThread().getStackTrace();
            } catch (Throwable e) {
            }
            if (elements != null) {
                for (StackTraceElement element : elements) {
                    msg += element.getClassName() + " Method " + element.getMethodName() + " Line=" + element.getLineNumber() + " \n";
                }
            }
            // The exception is printed and recorded but never thrown, so the caller carries on
            // with the inert dialog below.
            RuntimeException error = new RuntimeException(msg);
            error.printStackTrace();
            AppContainer.getInstance().dbHolder.recordException(error);
            // A dialog that never shows, since the activity is already closing
            return new AlertDialog(context, 0){
                @Override
                public void show() {
                }
            };
        }
        // Normal path: the OK button only dismisses the dialog, and the dialog is created here but
        // not shown.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(messsage);
        builder.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        return builder.create();
    }

    public NotificationCompat.Builder createPurchaseNotification(Context context, Uri uri, String uiQueue, String contentTitle, String contentText, String chanelId) {
        // The tap intent starts from the logger's base intent and becomes a VIEW of the uri;
        // setFlags replaces any flags the base intent already had.
        Intent intent = AppContainer.getInstance().getLogger().createBaseIntent();
        intent.setFlags(67108864);
        intent.setData(uri);
        intent.setAction("android.intent.action.VIEW");
        // Only https links on the two listed hosts get the branch extras asking for a new session;
        // a null uri, another scheme or any other host skips them.
        if (uri != null && uri.getScheme() != null && uri.getAuthority() != null && uri.getScheme().equals("https") && (uri.getAuthority().equals("news-portal.example") || uri.getAuthority().equals("news-portal-alternate.example"))) {
            intent.putExtra("branch", uri);
            intent.putExtra("branch_force_new_session", true);
        }
        if (uiQueue != null) {
            intent.putExtra("forceOpenViewController", uiQueue);
        }
        // The request code is the sum of the uri and uiQueue hash codes, and int overflow wraps.
        // Targets that differ only in the uiQueue extra therefore still get distinct
        // PendingIntents. With both null it is 0, and with only uiQueue set it is
        // uiQueue.hashCode().
        int requestCode = 0;
        if (uri != null) {
            requestCode = 0 + uri.hashCode();
        }
        if (uiQueue != null) {
            requestCode += uiQueue.hashCode();
        }
        PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, intent, 1073741824 | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context.getApplicationContext(), chanelId);
        notificationBuilder.setContentTitle(contentTitle);
        notificationBuilder.setSmallIcon(R.drawable.logo_statusbar);
        notificationBuilder.setColor(context.getResources().getColor(R.color.pressreader_main_green));
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentText(contentText);
        // The big-text style repeats the title and text so that long content shows in full when
        // the notification is expanded.
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle(notificationBuilder);
        bigTextStyle.bigText(contentText);
        bigTextStyle.setBigContentTitle(contentTitle);
        notificationBuilder.setStyle(bigTextStyle);
        notificationBuilder.setContentIntent(contentIntent);
        return notificationBuilder;
    }

    public void cancelNotification(Context context, int id) {
        ((NotificationManager) context.getSystemService("notification")).cancel(id);
    }

    /**
     * Shortcut with an empty title, an indeterminate spinner and a cancelable dialog, which is
     * already showing when it is returned.
     */
    public final ProgressDialog showProgressDialog(Context context, CharSequence message, DialogInterface.OnCancelListener cancelListener) {
        return createProgressDialog(context, "", message, true, true, cancelListener);
    }

    public ProgressDialog createProgressDialog(Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        try {
            // Built in the info dialog theme, and its dismiss swallows any failure, for example
            // when the window is already gone.
            ProgressDialog pdialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.Theme_Pressreader_Info_Dialog_Alert)) {
                public void dismiss() {
                    try {
                        super.dismiss();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            };
            pdialog.setTitle(title);
            pdialog.setMessage(message);
            pdialog.setIndeterminate(indeterminate);
            pdialog.setCancelable(cancelable);
            pdialog.setOnCancelListener(cancelListener);
            pdialog.show();
            return pdialog;
        } catch (Throwable th) {
            th.printStackTrace();
            return new ProgressDialog(context) {
                public void dismiss() {
                    try {
                        super.dismiss();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            };
        }
    }

    /** showAlert under the name the bookmark dialogs call: the alert is built, the caller shows it. */
    public AlertDialog createAlert(Context context, String title, String message) {
        return showAlert(context, title, message);
    }

    /** showAlert under the name the article view's notices call (a null title shows none). */
    public AlertDialog create(Context context, String title, String message) {
        return showAlert(context, title, message);
    }

    /** showAlert under the name the sign-in callbacks call: the alert is built, the caller shows it. */
    public AlertDialog createAlertDialog(Context context, String title, String message) {
        return showAlert(context, title, message);
    }

    /** showAlert under the name the sign-in and error handlers call: the alert is built, the caller shows it. */
    public AlertDialog createDialog(Context context, String title, String message) {
        return showAlert(context, title, message);
    }
}
