package app.payment2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.holamx.ipad.stdviewer.R;

import app.access.ConstructorBase;
import app.access.NoOpCallback;
import app.access.Success;
import app.article3.ReaderActivity;
import app.di.AppContainer;
import app.issues.PurchaseController;
import app.content.AppUtilsKt;
import wl.w_2;

/**
 * Drives a progress dialog from purchase status: NoOpCallback shows it, Error and Success dismiss it
 * and finish the fragment.
 */
public final class PurchaseStatusObserver<T> implements androidx.lifecycle.Observer {
    public final w_2 progressDialogRef;
    public final PaymentFragment fragment;

    public PurchaseStatusObserver(PaymentFragment paymentFragment, w_2 backClickListener) {
        this.fragment = paymentFragment;
        this.progressDialogRef = backClickListener;
    }

    @Override
    public final void onChanged(Object obj) {
        ConstructorBase constructorBase = (ConstructorBase) obj;
        if (constructorBase instanceof NoOpCallback) {
            w_2 backClickListener = this.progressDialogRef;
            Activity activity = this.fragment.getActivity();
            AppContainer appContainer = AppContainer.getInstance();
            // The dialog is kept on the shared listener so later Error or Success events can dismiss
            // it.
            backClickListener.a = ProgressDialog.show(activity, "", appContainer.appContext.getText(R.string.dlg_processing));
        } else if ((Object) constructorBase instanceof Error) {
            ProgressDialog progressDialog = (ProgressDialog) this.progressDialogRef.a;
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            this.fragment.finish();
            // Finishing comes before the toast; the toast still uses the fragment's activity,
            // which may be null here.
            Toast.makeText(this.fragment.getActivity(), ((Error) (Object) constructorBase).getMessage(), 0).show();
        } else if (constructorBase instanceof Success) {
            Object result = ((Success) constructorBase).data;
            // Success results other than the three handled actions just dismiss the dialog and
            // finish.
            if (result instanceof PurchaseController.PurchaseAction.NoNewOrder) {
                Toast.makeText(this.fragment.getActivity(), (int) R.string.restore_purchases_nothing_to_restore, 0).show();
            } else if (result instanceof PurchaseController.PurchaseAction.OpenAvailableNewspaper) {
                ReaderActivity activityAsBase = this.fragment.getActivityAsBase();
                if (activityAsBase != null) {
                    AppUtilsKt.showIssue(activityAsBase, ((PurchaseController.PurchaseAction.OpenAvailableNewspaper) result).newspaper, true);
                }
            } else if (result instanceof PurchaseController.PurchaseAction.DownloadAvailableNewspaper) {
                ReaderActivity activityAsBase = this.fragment.getActivityAsBase();
                if (activityAsBase != null) {
                    AppUtilsKt.showIssue(activityAsBase, ((PurchaseController.PurchaseAction.DownloadAvailableNewspaper) result).newspaper, false);
                }
            }
            // Dismissed only after the newspaper launch is started, so the dialog covers the
            // hand-off.
            ProgressDialog progressDialog2 = (ProgressDialog) this.progressDialogRef.a;
            if (progressDialog2 != null) {
                progressDialog2.dismiss();
            }
            this.fragment.finish();
        }
    }
}
