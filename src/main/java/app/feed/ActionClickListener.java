/*
 * Handles taps on a gift card, with the behaviour picked by type. Type 0 acts on the gift itself.
 * An unclaimed gift sends a registered user home. Anyone else gets a progress dialog and an
 * asynchronous gift allocation. A claimed gift opens its newspaper. Every other type asks the
 * holder for a gift link.
 */
package app.feed;

import android.view.View;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import app.article3.MultiTask;
import app.catalog2.GiftAccess;
import social.Gift;
import app.home.FlowBlockCallbacks;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Zero selects the gift action; 1 and every other value call getGiftLink.
     */
    public final int type;
    public final GiftViewHolder holder;

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                {
                    GiftViewHolder holder = this.holder;
                    // A dialog left from an earlier tap is dismissed first, before this branch
                    // decides whether to show a new one.
                    holder.dismissProgressDialog();
                    Gift gift = holder.gift;
                    if (!gift.claimed) {
                        if (holder.service.isRegisteredUser()) {
                            holder.callbacks.onHomeSelected();
                        } else {
                            holder.showProgressDialog();
                            CompositeDisposable disposables = holder.disposables;
                            Gift requestedGift = holder.gift;
                            // The result is observed on the main thread so MultiTask and
                            // HolderActionConsumer can touch views. Adding it to the holder's
                            // disposables lets the holder cancel it.
                            disposables.add(GiftAccess.allocateGift(requestedGift.giftId, requestedGift.newspaper.cid).observeOn(AndroidSchedulers.mainThread()).subscribe(new MultiTask(holder), new HolderActionConsumer(holder, 0)));
                        }
                    } else {
                        FlowBlockCallbacks presenter = holder.callbacks;
                        // With no callbacks or no newspaper, a claimed gift's tap does nothing
                        // instead of throwing.
                        if (presenter != null) {
                            NewspaperInfo newspaper = gift.newspaper;
                            if (newspaper != null) {
                                presenter.onNewspaperOpened(newspaper, true);
                            }
                        }
                    }
                    return;
                }
            case 1:
                this.holder.getGiftLink();
                return;
            default:
                this.holder.getGiftLink();
                return;
        }
    }

    public ActionClickListener(GiftViewHolder holder, int type) {
        this.type = type;
        this.holder = holder;
    }
}
