/*
 * Binds a gift card in the feed. It picks one of two layouts depending on whether the gift has a
 * background image, and colors the card, its text and its buttons from the gift. It shows the
 * share and open controls according to the gift's shareable, claimed, hidden and type fields, and
 * loads a cover thumbnail sized to the page fit. Click listeners are created once in the
 * constructor and send actions to ActionClickListener with codes 0, 1 and 2. The disposables
 * container and the progress dialog are shared by bind, recycle and the share link request. Both
 * are cleared on every bind and on recycle, so subscriptions and dialogs left over from the
 * previous item are dropped.
 */
package app.feed;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.di.AppContainer;
import app.image.AppGlideModule;
import app.task.ServiceLocator;
import social.Gift;
import smartflow.SmartFlowConfig;
import io.reactivex.disposables.CompositeDisposable;
import app.dialogs.ProgressDialogListener;
import io.reactivex.internal.functions.Functions;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.thumbnail.NewspaperThumbnailView;
import com.evsanor.pressreader.android.view.AvatarView;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;
import app.home.FlowBlockCallbacks;
import app.reading.widgets.PageFitSelector;
import ep.odyssey.ImageContext;
import feed.items.FeedItem;
import feed.items.ShareItem;
import parsing.PromotionMapper;

public class GiftViewHolder extends ParallaxViewHolder {

    public static final int CELL_TYPE;

    public Service service;

    /**
     * Set by showProgress and cleared by dismissProgress; it is null whenever no dialog is held.
     */
    public volatile Dialog progressDialog;

    public Gift gift;

    public FlowBlockCallbacks callbacks;

    /**
     * Compared in bind to skip reloading an image that was already loaded; it is reset to null
     * when the gift has no image.
     */
    public String loadedImageUrl;

    /**
     * clear() disposes the config and share link subscriptions but leaves the container usable for
     * the next bind.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public final View container;

    public final View defaultLayout;

    public final View customLayout;

    public final ImageView imageBackground;

    public final Button openButton;

    public final NewspaperThumbnailView thumbnail;

    public final TextView thumbnailTitle;

    public final AvatarView avatarDefault;

    public final AvatarView avatarCustom;

    public final TextView user;

    public final TextView userDescription;

    public final TextView userCustom;

    public final TextView userDescriptionCustom;

    public final View customShadow;

    public final View shareParent;

    public final Button shareButton;

    public final TextView shareDescription;

    public final Button shareButtonNotClaimed;

    public final TextView text;

    static {
        CELL_TYPE = 0;
    }

    public GiftViewHolder(View view) {
        super(view);
        this.container = view.findViewById(R.id.gift_container);
        this.defaultLayout = view.findViewById(R.id.defaultLayout);
        this.customLayout = view.findViewById(R.id.customLayout);
        this.imageBackground = (ImageView) view.findViewById(R.id.imageBackground);
        this.openButton = (Button) view.findViewById(R.id.open_button);
        this.thumbnail = (NewspaperThumbnailView) view.findViewById(R.id.thumbnail);
        this.thumbnailTitle = (TextView) view.findViewById(R.id.thumbnailTitle);
        this.avatarDefault = (AvatarView) view.findViewById(R.id.avatarDefault);
        this.avatarCustom = (AvatarView) view.findViewById(R.id.avatarCustom);
        this.user = (TextView) view.findViewById(R.id.user);
        this.userDescription = (TextView) view.findViewById(R.id.userDescription);
        this.userCustom = (TextView) view.findViewById(R.id.userCustom);
        this.userDescriptionCustom = (TextView) view.findViewById(R.id.userDescriptionCustom);
        this.customShadow = view.findViewById(R.id.customShadow);
        this.shareParent = view.findViewById(R.id.share_parent);
        this.shareButton = (Button) view.findViewById(R.id.share_button);
        this.shareDescription = (TextView) view.findViewById(R.id.share_description);
        this.shareButtonNotClaimed = (Button) view.findViewById(R.id.share_button_not_claimed);
        this.text = (TextView) view.findViewById(com.facebook.core.R.id.text);
        // The thumbnail and the open button share one listener with code 0, so both trigger the
        // same action.
        ActionClickListener openListener = new ActionClickListener(this, 0);
        this.thumbnail.setOnClickListener(openListener);
        this.openButton.setOnClickListener(openListener);
        this.shareButton.setOnClickListener(new ActionClickListener(this, 1));
        this.shareButtonNotClaimed.setOnClickListener(new ActionClickListener(this, 2));
    }

    /**
     * Releases everything tied to the bound gift: it drops the callbacks, clears both avatars and
     * the thumbnail, dismisses any progress dialog, disposes pending subscriptions and cancels the
     * Glide load into the background image.
     */
    @Override
    public void recycle() {
        this.callbacks = null;
        this.avatarDefault.clear();
        this.avatarCustom.clear();
        dismissProgress();
        this.disposables.clear();
        AppGlideModule.clearView(this.itemView.getContext(), this.imageBackground);
        this.thumbnail.clear();
    }

    @Override
    public void bind(Service selectedService, FeedItem feedItem, FlowBlockCallbacks presenter, ImageContext uiContext, PageFitSelector pageFit, SmartFlow.SmartFlowMode flowMode) {
        int i;
        // The cast assumes the feed item is a ShareItem; any other item type throws
        // ClassCastException.
        Gift gift = ((ShareItem) feedItem).publication;
        this.service = selectedService;
        this.gift = gift;
        this.disposables.clear();
        dismissProgress();
        this.callbacks = presenter;
        // isEmpty is true when the gift has an image URL. In that case the custom layout and
        // avatarCustom are used and avatarDefault is cleared; otherwise it is the other way round.
        boolean isEmpty = true ^ TextUtils.isEmpty(this.gift.imageUrl);
        this.defaultLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        this.customLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        AvatarView widget = isEmpty ? this.avatarCustom : this.avatarDefault;
        if (isEmpty) {
            this.avatarDefault.clear();
        } else {
            this.avatarCustom.clear();
        }
        // With no background color, i is -1, which is opaque white as an ARGB int. Otherwise the
        // parsed color is ORed with 0xFF000000 to force full opacity, so #80FF0000 becomes
        // #FFFF0000.
        if (TextUtils.isEmpty(this.gift.backgroundColor)) {
            i = -1;
        } else {
            i = -16777216 | Color.parseColor(this.gift.backgroundColor);
        }
        this.container.setBackgroundColor(i);
        // The shadow fades from the same color with zero alpha at the top to the opaque color at
        // the bottom; for white that is 0x00FFFFFF to 0xFFFFFFFF.
        this.customShadow.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{i & 0xffffff, i}));
        if (TextUtils.isEmpty(this.gift.imageUrl)) {
            AppGlideModule.clearView(this.itemView.getContext(), this.imageBackground);
            this.imageBackground.setVisibility(View.GONE);
            this.loadedImageUrl = null;
        } else {
            this.imageBackground.setVisibility(View.VISIBLE);
            // The config subscription is made only when the URL differs from the last loaded one,
            // so rebinding the same gift does not reload the image. HolderActionConsumer with code
            // 1 receives the config on the main thread.
            if (!this.gift.imageUrl.equals(this.loadedImageUrl)) {
                this.disposables.add(SmartFlowConfig.getInstance().observeOn(AndroidSchedulers.mainThread()).subscribe(new HolderActionConsumer(this, 1), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()));
            }
        }
        for (TextView textView : new TextView[]{this.text, this.user, this.userDescription, this.userCustom, this.userDescriptionCustom, this.shareDescription}) {
            textView.setTextColor(this.gift.textColor);
        }
        this.text.setText(this.gift.title);
        for (TextView textView2 : new TextView[]{this.userDescription, this.userDescriptionCustom}) {
            textView2.setText(this.gift.description);
            textView2.setVisibility(TextUtils.isEmpty(this.gift.description) ? View.GONE : View.VISIBLE);
        }
        View view = this.shareParent;
        // z records whether a cover was loaded. It becomes false when the gift has no loadable
        // cover, and the thumbnail is then cleared.
        boolean z = true;
        // shareParent shows only for a shareable gift that is claimed, and shareButtonNotClaimed
        // only for a shareable gift that is not claimed, so at most one share control is visible.
        view.setVisibility(this.gift.shareable && this.gift.claimed ? View.VISIBLE : View.GONE);
        this.shareButtonNotClaimed.setVisibility(this.gift.shareable && !this.gift.claimed ? View.VISIBLE : View.GONE);
        // The open button shows only for gifts of type 40 that are neither hidden nor claimed.
        this.openButton.setVisibility((this.gift.type != 40 || this.gift.hidden || this.gift.claimed) ? View.GONE : View.VISIBLE);
        for (Button button : new Button[]{this.shareButton, this.openButton}) {
            button.setBackgroundColor(TextUtils.isEmpty(this.gift.buttonColor) ? this.itemView.getContext().getResources().getColor(R.color.pressreader_main_green) : Color.parseColor(this.gift.buttonColor));
        }
        // For an unclaimed type 40 gift with copies left, the title uses copies_left with the
        // count in bold (3 is passed as <b>3</b> through Html.fromHtml). Otherwise the title shows
        // the open-issue string.
        if (this.gift.copiesLeft <= 0 || this.gift.type != 40 || this.gift.claimed) {
            this.thumbnailTitle.setText(R.string.menu_issue_open);
        } else {
            this.thumbnailTitle.setText(Html.fromHtml(AppContainer.getInstance().appContext.getString(R.string.copies_left, "<b>" + this.gift.copiesLeft + "</b>")));
        }
        this.user.setText(this.gift.userName);
        this.userCustom.setText(this.gift.userName);
        widget.setUser(this.gift.userName, this.gift.userImage);
        if (this.gift.kind == 1 && this.gift.info != null) {
            GiftThumbnailRequest request = new GiftThumbnailRequest(this, this.gift.info);
            int i2 = pageFit.width;
            request.size = i2;
            int i3 = pageFit.height / 2;
            // Keep the original aspect ratio when the gift carries its cover size
            if (this.gift.originalHeight > 0 && this.gift.originalWidth > 0) {
                // Height is the width scaled by the cover's aspect ratio, capped at half the page
                // height. Example: width 300, a 600x800 cover and page height 1000 give
                // 800*300/600 = 400, and min(500, 400) = 400.
                i3 = Math.min(i3, (int) (((((float) this.gift.originalHeight) * 1.0f) * ((float) i2)) / ((float) this.gift.originalWidth)));
            }
            this.thumbnail.load(i2, i3, request);
            this.thumbnail.requestLayout();
        } else {
            z = false;
        }
        if (!z) {
            this.thumbnail.clear();
        }
    }

    /**
     * A dialog is dismissed only if it is showing, but the reference is dropped either way, so
     * later calls do nothing.
     */
    public final void dismissProgress() {
        if (this.progressDialog != null) {
            if (this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            this.progressDialog = null;
        }
    }

    /**
     * A dialog that is already showing is kept. Otherwise a cancelable processing dialog is
     * created; cancelling it, including by touching outside, goes to ProgressDialogListener.
     */
    public final void showProgress() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            return;
        }
        this.progressDialog = AppContainer.getInstance().getProfiles().createProgressDialog(this.itemView.getContext(), "", AppContainer.getInstance().appContext.getResources().getString(R.string.dlg_processing), true, true, null);
        this.progressDialog.setCanceledOnTouchOutside(true);
        this.progressDialog.setOnCancelListener(new ProgressDialogListener(this));
    }

    /**
     * Shows progress, then requests the gift's direct link from the current service and parses it
     * with PromotionMapper.GET_URL_ALT. Success goes to HolderActionConsumer code 2 and errors to
     * code 3, both on the main thread. The subscription is kept in disposables, so a rebind or
     * recycle cancels it.
     */
    public final void requestShareLink() {
        showProgress();
        this.disposables.add(new ApiRequest(ServiceLocator.currentService(), String.format("v1/gifts/%s/directlink/", this.gift.id)).prepare().parseWith(PromotionMapper.GET_URL_ALT).observeOn(AndroidSchedulers.mainThread()).subscribe(new HolderActionConsumer(this, 2), new HolderActionConsumer(this, 3)));
    }

    /** dismissProgress under the name the click and result handlers use. */
    public final void dismissProgressDialog() {
        dismissProgress();
    }

    /** showProgress under the name the click handler uses. */
    public final void showProgressDialog() {
        showProgress();
    }

    /** requestShareLink under the name the share buttons use. */
    public final void getGiftLink() {
        requestShareLink();
    }
}
