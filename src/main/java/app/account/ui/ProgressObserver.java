/*
 * Maps a boolean stream onto the owner's progress dialog: only Boolean.TRUE shows it, while false
 * and null both hide it.
 */
package app.account.ui;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressObserver<T> implements androidx.lifecycle.Observer<java.lang.Boolean> {

    public final CatalogFragment owner;

    public ProgressObserver(CatalogFragment owner) {
        this.owner = owner;
    }


    @Override()
    public final void onChanged(java.lang.Boolean it) {
        if (Intrinsics.areEqual(it, java.lang.Boolean.TRUE)) {
            this.owner.showProgressDialog(null);
        } else {
            this.owner.hideProgressDialog();
        }
    }
}
