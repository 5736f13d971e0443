package app.progress;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Shows a progress dialog while a request runs. Composed into a Single, Completable or Observable,
 * the dialog opens on subscribe and closes when the request ends or is disposed; used as an
 * onSubscribe callback it opens the dialog. Cancelling the dialog disposes the request.
 */
public final class ProgressObserver<T> implements SingleTransformer<T, T>, CompletableTransformer,
        ObservableTransformer<T, T>, Consumer<Disposable>, Action {
    public final Context context;
    public final int messageId;
    public ProgressDialog dialog;

    public ProgressObserver(Context context) {
        this(context, 0);
    }

    public ProgressObserver(Context context, int messageId) {
        this.context = context;
        this.messageId = messageId;
    }

    /** Opens the dialog for the request that has just been subscribed. */
    @Override
    public void accept(final Disposable request) {
        if (context == null) {
            return;
        }
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setIndeterminate(true);
        if (messageId != 0) {
            dialog.setMessage(context.getText(messageId));
        }
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                request.dispose();
            }
        });
        dialog.show();
    }

    /** Closes the dialog. */
    @Override
    public void run() {
        dismiss();
    }

    public void dismiss() {
        ProgressDialog shown = dialog;
        dialog = null;
        if (shown != null && shown.isShowing()) {
            shown.dismiss();
        }
    }

    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        return upstream.doOnSubscribe(this).doFinally(this);
    }

    @Override
    public CompletableSource apply(Completable upstream) {
        return upstream.doOnSubscribe(this).doFinally(this);
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.doOnSubscribe(this).doFinally(this);
    }
}
