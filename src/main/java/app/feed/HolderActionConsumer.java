/*
 * One RxJava consumer class serves several callbacks of a GiftViewHolder, with actionType choosing
 * both the reaction and the cast of the received value. Codes 0 and 3 take a Throwable, dismiss
 * the progress dialog and show a dialog or a long toast. Code 1 resolves and loads the gift image,
 * and code 2 takes share text. Any other code takes a NullableValue holding a Newspaper. A value
 * of the wrong type for the code fails with a ClassCastException.
 */
package app.feed;

import android.widget.Toast;

import app.share.ArticleActions;
import analytics2.AnalyticsEvents;
import com.bumptech.glide.Glide;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import app.access.NullableValue;
import app.di.AppContainer;
import smartflow.SmartFlowConfig;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import ui.ActivityFinder;

public final class HolderActionConsumer implements io.reactivex.functions.Consumer {
    public final int actionType;
    public final GiftViewHolder holder;

    @Override
    public final void accept(Object obj) {
        switch (this.actionType) {
            case 0:
                GiftViewHolder giftViewHolder = this.holder;
                Throwable th = (Throwable) obj;
                giftViewHolder.dismissProgressDialog();
                // The dialog comes from the profiles service with the error title and the
                // exception message, on the Activity found from the item view's context.
                AppContainer.getInstance().getProfiles().createDialog(ActivityFinder.findActivity(giftViewHolder.itemView.getContext()), AppContainer.getInstance().appContext.getString(R.string.error_dialog_title), th.getMessage()).show();
                return;
            case 1:
                GiftViewHolder giftViewHolder2 = this.holder;
                SmartFlowConfig imageHost = (SmartFlowConfig) obj;
                // Relative image paths get the host's base address
                if (!giftViewHolder2.gift.imageUrl.startsWith("http")) {
                    giftViewHolder2.gift.imageUrl = SmartFlowConfig.getInstance().r().baseUrl + giftViewHolder2.gift.imageUrl;
                }
                // Stores the resolved URL; because imageUrl itself is rewritten, a later run sees
                // the http prefix and doesn't prepend the base address again.
                giftViewHolder2.loadedImageUrl = giftViewHolder2.gift.imageUrl;
                Glide.with(AppContainer.getInstance().appContext).load(giftViewHolder2.gift.imageUrl).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new CenterCrop())).into(giftViewHolder2.imageBackground);
                return;
            case 2:
                GiftViewHolder giftViewHolder3 = this.holder;
                String str = (String) obj;
                giftViewHolder3.dismissProgressDialog();
                // Shares the text with an empty first string, then records a campaign share under
                // the gift's id.
                ArticleActions.shareText(ActivityFinder.findActivity(giftViewHolder3.itemView.getContext()), "", str);
                AppContainer.getInstance().networkHolder.trackContentShared(AnalyticsEvents.ShareContentType.Campaign, giftViewHolder3.gift.id);
                return;
            case 3:
                GiftViewHolder giftViewHolder4 = this.holder;
                Throwable th2 = (Throwable) obj;
                giftViewHolder4.dismissProgressDialog();
                // Duration 1 is Toast.LENGTH_LONG, and the toast shows the localized message.
                Toast.makeText(ActivityFinder.findActivity(giftViewHolder4.itemView.getContext()), th2.getLocalizedMessage(), 1).show();
                return;
            default:
                GiftViewHolder giftViewHolder5 = this.holder;
                NullableValue nullableValue = (NullableValue) obj;
                Newspaper newspaper = (Newspaper) nullableValue.value;
                // An empty NullableValue leaves the current message as it is; otherwise the
                // congratulation is saved on the gift and shown.
                if (newspaper != null) {
                    String string = AppContainer.getInstance().appContext.getString(R.string.gift_congratulation, newspaper.title);
                    giftViewHolder5.gift.message = string;
                    giftViewHolder5.text.setText(string);
                }
                return;
        }
    }

    public HolderActionConsumer(GiftViewHolder giftViewHolder, int i) {
        this.actionType = i;
        this.holder = giftViewHolder;
    }
}
