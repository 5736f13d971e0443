/*
 * One click listener for four kinds of target, chosen by the constructor that was used: kinds 0
 * and 1 act on a channel view holder, kind 2 on the account details screen, and kind 3 on an
 * issue's favourite button. Each constructor stores its three arguments untyped in owner, first
 * and second, and onClick casts them back according to kind.
 */
package postInterests;

import android.content.Context;
import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;
import com.evsanor.pressreader.android.reading.nativeflow.flows.TextViewFeedView;
import com.holamx.ipad.stdviewer.R;

import app.account2.AccountDetailsController;
import app.catalog2.SubscriptionManager;
import app.di.AppContainer;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.feed.ChannelViewHolder;
import app.home.FlowBlockCallbacks;
import externalauth.ExternalAuthInfo;
import externalauth.ExternalSystem;

/**
 * Taps on a channel's collections, on the social account rows and on an issue's favourite button:
 * "see all" lists the channel's collections, a collection row opens it, a social account row
 * offers to unlink a linked account or starts linking one, and the favourite button adds the
 * publication to or removes it from the user's publications.
 */
public final class CollectionClickListener implements View.OnClickListener {
    /**
     * Set only by the constructors: 0 lists the channel's collections, 1 opens one collection, 2
     * is a social account row, 3 is the favourite button.
     */
    private final int kind;
    private final Object owner;
    /**
     * What first and second hold depends on kind, so the casts in onClick must match the
     * constructor that set them.
     */
    private final Object first;
    private final Object second;

    public CollectionClickListener(ChannelViewHolder holder, Context context, FlowBlockCallbacks callbacks) {
        this.kind = 0;
        this.owner = holder;
        this.first = context;
        this.second = callbacks;
    }

    public CollectionClickListener(ChannelViewHolder holder, FlowBlockCallbacks callbacks, Collection collection) {
        this.kind = 1;
        this.owner = holder;
        this.first = callbacks;
        this.second = collection;
    }

    public CollectionClickListener(AccountDetailsController controller, ExternalAuthInfo account, ExternalSystem system) {
        this.kind = 2;
        this.owner = controller;
        this.first = account;
        this.second = system;
    }

    public CollectionClickListener(TextViewFeedView view, MyLibraryItem item, Newspaper newspaper) {
        this.kind = 3;
        this.owner = view;
        this.first = item;
        this.second = newspaper;
    }

    /**
     * A filled heart for a favourite, an empty outline otherwise.
     */
    private static int favoriteIcon(boolean favorite) {
        return favorite ? R.drawable.ic_favorite_white : R.drawable.ic_favorite_empty_white;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                ((ChannelViewHolder) owner).showCollectionsDialog((Context) first, (FlowBlockCallbacks) second);
                return;
            case 1:
                ((ChannelViewHolder) owner).openCollection((FlowBlockCallbacks) first, (Collection) second);
                return;
            case 3: {
                TextViewFeedView issueView = (TextViewFeedView) owner;
                Newspaper newspaper = (Newspaper) second;
                // Without an active service the tap does nothing, and the flag and icon stay as
                // they were.
                Service service = AppContainer.getInstance().getSessionStore().getActiveService();
                if (service == null) {
                    return;
                }
                // The flag flips at once; a failed request puts it back.
                final boolean favorite = !newspaper.favorite;
                newspaper.favorite = favorite;
                issueView.favoriteButton.setImageResource(favoriteIcon(favorite));
                // The request runs on the io scheduler and its outcome is handled on the main
                // thread, where the icon may be changed.
                Completable.wrap(new SubscriptionManager().toggleSubscription(service, newspaper, favorite))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(() -> {
                        }, th -> {
                            // Restores the value from before the tap: for example, favourite was
                            // false, the tap set it to true, and the error sets it back to false
                            // with the empty icon.
                            newspaper.favorite = !favorite;
                            issueView.favoriteButton.setImageResource(favoriteIcon(!favorite));
                        });
                return;
            }
            // Kind 2 ends up here; only the constructors set kind, and they use no other value.
            default: {
                AccountDetailsController controller = (AccountDetailsController) owner;
                ExternalAuthInfo account = (ExternalAuthInfo) first;
                ExternalSystem system = (ExternalSystem) second;
                // A null account means the system is not linked yet, so linking starts; otherwise
                // the menu for the linked account opens at the tapped view.
                if (account != null) {
                    controller.showSocialAccountMenu(view, system, account.displayName, system.getTitle());
                } else {
                    controller.socialLinker.linkAccount();
                }
            }
        }
    }
}
