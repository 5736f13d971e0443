/*
 * One cancel listener class serves seven owner types. Each public constructor stores its owner
 * with a fixed kind from 0 to 6, and onCancel switches on that kind to cast the owner back and act
 * on it.
 */
package app.dialogs;

import android.content.DialogInterface;

import app.account.AuthController;
import app.bookmarks.CollectionEditDialog;
import app.fensator.TrialPresenter;
import app.feed.GiftViewHolder;
import app.issues3.IssueOpener;
import externalauth.ExternalAuthDialog;
import hotspot.HotspotManager;

/**
 * What cancelling a progress or question dialog does, for each owner (chosen by the constructor):
 * the work the owner has running for that dialog is dropped.
 */
public final class ProgressDialogListener implements DialogInterface.OnCancelListener {
    /**
     * Set only by the constructor overloads. It alone decides which cast onCancel makes, so it
     * must always match the owner's real type.
     */
    public final int kind;
    public final Object owner;

    public ProgressDialogListener(AuthController owner) {
        this(0, owner);
    }

    public ProgressDialogListener(CollectionEditDialog owner) {
        this(1, owner);
    }

    public ProgressDialogListener(IssueOpener owner) {
        this(2, owner);
    }

    public ProgressDialogListener(GiftViewHolder owner) {
        this(3, owner);
    }

    public ProgressDialogListener(TrialPresenter owner) {
        this(4, owner);
    }

    public ProgressDialogListener(HotspotManager owner) {
        this(5, owner);
    }

    public ProgressDialogListener(ExternalAuthDialog owner) {
        this(6, owner);
    }

    private ProgressDialogListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Every case returns, so none falls through into the next one. Kinds 1 and 3 clear the
        // owner's disposables, and kind 0 disposes the whole auth controller.
        switch (kind) {
            case 0:
                ((AuthController) owner).dispose();
                return;
            case 1:
                ((CollectionEditDialog) owner).disposables.clear();
                return;
            case 2:
                ((IssueOpener) owner).disposables.d();
                return;
            case 3:
                ((GiftViewHolder) owner).disposables.clear();
                return;
            case 4:
                ((TrialPresenter) owner).disposables.d();
                return;
            case 5:
                // Declining the location question starts nothing; the hotspot checks go on without
                // the permission.
                return;
            // Only the ExternalAuthDialog constructor sets kind 6, so the default branch is
            // reached with that owner. The dialog is dismissed rather than having work cleared.
            default:
                ((ExternalAuthDialog) owner).dismiss();
        }
    }
}
