/*
 * Handles the outcome of a license request. A non-null license opens BookReaderFragment through
 * the Conductor router, and a non-null error shows its message in an AlertDialog. The two checks
 * are independent, so a call with both set does both.
 */
package app.license;

import android.app.AlertDialog;
import android.os.Bundle;

import app.callbacks.BookReaderFragment;
import app.state.SerializableState;

import u5.d1_2;

public final class LicenseResultConsumer<T1, T2> implements mk.b_2 {
    public final LicenseDetailViewModel viewModel;
    public final com.bluelinelabs.conductor.Router router;

    @Override
    public void a(Object obj, Object obj2) {
        SerializableState license = (SerializableState) obj;
        Throwable th = (Throwable) obj2;
        androidx.lifecycle.AndroidViewModel other = this.viewModel;
        if (license != null) {
            com.bluelinelabs.conductor.Router router = this.router;
            Bundle extraData = new Bundle();
            // The reader controller receives the license in its argument Bundle under the key
            // LICENSE.
            extraData.putSerializable("LICENSE", license);
            BookReaderFragment bookReaderFragment = new BookReaderFragment(extraData);
            d1_2.o(bookReaderFragment, "controller");
            router.pushController(com.bluelinelabs.conductor.RouterTransaction.with(bookReaderFragment));
        }
        if (th != null) {
            // The dialog is built on the activity hosting the router.
            android.app.Activity activity = this.router.getActivity();
            // getActivity is null when the router has no host activity, and the error is then
            // dropped without a dialog.
            if (activity != null) {
                new AlertDialog.Builder(activity).setMessage(th.getMessage()).show();
            }
        }
    }

    public LicenseResultConsumer(LicenseDetailViewModel licenseDetailViewModel, com.bluelinelabs.conductor.Router router) {
        this.viewModel = licenseDetailViewModel;
        this.router = router;
    }


}
