/*
 * Shows hub banner items with one view type per position, so each banner gets its own view holder
 * built from the item at that index. Gift banners get an inflated promo card sized from the screen
 * and cell dimensions, whose click asks for location permission. FenmeRen and onboarding banner
 * items go to createBannerView. Binding does nothing beyond a check, because each card's content
 * is set when its view is created. The analytics tracker is read from the app container once in
 * the constructor and shared with the gift banner's click listener.
 */
package app.publications2;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import analytics2.AnalyticsEvents;
import analytics2.CompositeAnalyticsTracker;
import app.di.AppContainer;
import display.DensityUtils;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.publications.model.HubItem;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class HubItemsAdapter extends RecyclerView.Adapter {
    public final List<HubItem> items;
    /**
     * Analytics tracker taken from the app container at construction; GiftBannerClickListener
     * reports banner actions through it.
     */
    public final CompositeAnalyticsTracker navigator;

    public HubItemsAdapter(List<? extends HubItem> items) {
        this.items = (List<HubItem>) items;
        AppContainer serviceLocator = AppContainer.getInstance();
        Intrinsics.checkNotNullExpressionValue(serviceLocator, "ServiceLocator.getInstance()");
        this.navigator = serviceLocator.analyticsTracker;
    }

    // No view is built for trial and onboarding banners; every path ends in an exception.
    public final View createBannerView(ViewGroup parent, int itemType) {
        // Type 1 is used for FenmeRen items and type 2 for onboarding banners, as chosen in
        // onCreateViewHolder.
        switch(itemType) {
            case 1:
                AppContainer serviceLocator = AppContainer.getInstance();
                Intrinsics.checkNotNullExpressionValue(serviceLocator, "ServiceLocator.getInstance()");
                Intrinsics.checkNotNull(null);
                break;
            case 2:
                AppContainer serviceLocator2 = AppContainer.getInstance();
                Intrinsics.checkNotNullExpressionValue(serviceLocator2, "ServiceLocator.getInstance()");
                Intrinsics.checkNotNull(null);
                break;
            default:
                AppContainer serviceLocatorDefault = AppContainer.getInstance();
                Intrinsics.checkNotNullExpressionValue(serviceLocatorDefault, "ServiceLocator.getInstance()");
        }
        AnalyticsEvents.BannerTab tab = AnalyticsEvents.BannerTab.Publications;
        throw null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // getItemViewType returns the position, so viewType is the item index here. For example,
        // the third item gets view type 2 and a holder of its own, and holders are not shared
        // between positions.
        HubItem item = this.items.get(viewType);
        View view;
        if (item instanceof HubItem.FenmeRen) {
            view = this.createBannerView(parent, 1);
        } else if (item instanceof HubItem.OpenOnboardingBanner) {
            view = this.createBannerView(parent, 2);
        } else if (item instanceof HubItem.GiftBanner) {
            view = this.createGiftBannerView(parent);
        } else {
            // Any other HubItem subtype is rejected, and its class is named in the message.
            throw new IllegalArgumentException("Unknown banner: " + item.getClass());
        }
        return new BannerViewHolder(view);
    }

    private View createGiftBannerView(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.promo_banner_card, parent, false);
        Context context = parent.getContext();
        TextView title = (TextView) view.findViewById(R.id.titleTextView);
        TextView description = (TextView) view.findViewById(R.id.descriptionTextView);
        ImageView backgroundImage = (ImageView) view.findViewById(R.id.backgroundImage);
        RelativeLayout rootRelativeLayout = (RelativeLayout) view.findViewById(R.id.cardRootRelativeLayout);
        title.setText(R.string.hotspot_enable_gifts);
        description.setText(R.string.hotspot_enable_location);
        backgroundImage.setImageResource(R.drawable.location_services_img);

        FrameLayout.LayoutParams layoutParams;
        // Inside a ListView the card takes the full width and wraps its height.
        if (parent instanceof ListView) {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            Intrinsics.checkNotNullExpressionValue(context, "context");
            // Uses the shorter screen side, so the result is the same in portrait and landscape.
            Point screenSize = DensityUtils.getDisplaySize(context);
            int display = Math.min(screenSize.x, screenSize.y);
            int cellWidth = context.getResources().getDimensionPixelOffset(R.dimen.publications_publication_cell_width);
            int cellSpacing = context.getResources().getDimensionPixelOffset(R.dimen.publications_publication_cell_spacing);
            // The card is two publication cells wide.
            int cellsTaken = cellWidth * 2;
            int width;
            if (DensityUtils.isTablet()) {
                width = cellsTaken + cellSpacing;
            } else {
                // On phones, the two-cell width is capped by the short side minus four spacings,
                // and one spacing is then added. Example: with cell 300, spacing 10 and short side
                // 540, the width is min(600, 500) + 10 = 510; on a tablet it would be 600 + 10 =
                // 610.
                width = Math.min(cellsTaken, display - cellSpacing * 4) + cellSpacing;
            }
            int height = context.getResources().getDimensionPixelOffset(R.dimen.publication_promo_banner_height);
            layoutParams = new FrameLayout.LayoutParams(width, height);
        }
        Intrinsics.checkNotNullExpressionValue(rootRelativeLayout, "rootRelativeLayout");
        // The size is set on the card's inner root layout, not on the inflated view itself.
        rootRelativeLayout.setLayoutParams(layoutParams);
        // The parent is kept so that the click can find the hosting activity from its context.
        view.setOnClickListener(new GiftBannerClickListener(this, parent));
        return view;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // There is nothing to bind here, because the card's text and image are fixed when the view
        // is created.
        Intrinsics.checkNotNullParameter((BannerViewHolder) holder, "holder");
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type makes onCreateViewHolder receive the index of the
        // item it has to build.
        return position;
    }

    public final class BannerViewHolder extends RecyclerView.ViewHolder {
        public BannerViewHolder(View itemView) {
            super(itemView);
        }
    }
}
