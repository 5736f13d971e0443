/*
 * Supplies the cells and views for a paged list of newspaper thumbnails, building on UrlPagedList.
 * Each Newspaper becomes a NewspaperCell sized by getSize() and marked with showLabel. Every
 * thumbnail view is restyled from theme and resource values. View type 17 gets a MoreView instead
 * of a thumbnail. Calendar items skip the base binding: they are dimmed when offline and send
 * their clicks to clickListener.
 */
package featured.thumbnail;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.home.thumbnail.view.MoreView;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.v2.thumbnail.view.DownloadProgressView;
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView;

import app.publications2.HubItemAdapter;
import app.publications2.UrlPagedList;

import app.access.NetworkUtils;

import display.DensityUtils;

import publications.cells.CoverCell;
import publications.cells.NewspaperCell;

import kotlin.jvm.internal.Intrinsics;

public class FeaturedCardAdapter extends UrlPagedList {
    /**
     * May stay null, in which case clicks on calendar items do nothing.
     */
    public ItemClickListener clickListener;
    /**
     * Passed unchanged to every NewspaperCell built by createItem.
     */
    public final boolean showLabel;

    public interface ItemClickListener {
        void onItemClick(View view);
    }

    public FeaturedCardAdapter(String str, Point point, io.reactivex.disposables.CompositeDisposable subscription, boolean z, NewspaperFilter.FilterMode filterMode) {
        super(str, point, true, subscription, filterMode);
        // This check runs only after the super call, which has already received the subscription.
        Intrinsics.checkNotNullParameter(subscription, "subscription");
        this.showLabel = z;
    }

    @Override
    public CoverCell createItem(Newspaper newspaper) {
        Intrinsics.checkNotNullParameter(newspaper, "newspaper");
        // The cell takes its width from getSize().x and its height from getSize().y, plus the
        // list's current loading state.
        return new NewspaperCell(newspaper, getSubscription(), getBaseUrl(), getSize().x, getSize().y, isLoading(), this.showLabel);
    }

    @Override
    public ThumbnailView createThumbnailView(ViewGroup viewGroup) {
        ThumbnailView createThumbnailView = super.createThumbnailView(viewGroup);
        // Whether the control panel shows comes from a boolean resource, so it can differ per
        // configuration.
        createThumbnailView.setShowControlPanel(createThumbnailView.getResources().getBoolean(R.bool.publications_featured_cell_show_control_panel));
        View findViewById = createThumbnailView.findViewById(R.id.thumbnail_frame);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById<View>(R.id.thumbnail_frame)");
        View view = findViewById;
        // Gives a 4 dp elevation, converted to pixels for the current screen density.
        view.setElevation(DensityUtils.dpToPx(4));
        TypedArray obtainStyledAttributes = createThumbnailView.getContext().obtainStyledAttributes(new int[]{R.attr.feedCardTitleTextColor});
        Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "context.obtainStyledAttr\u2026.feedCardTitleTextColor))");
        // If the theme does not define feedCardTitleTextColor, the title gets -1, which is
        // 0xFFFFFFFF (opaque white).
        int color = obtainStyledAttributes.getColor(0, -1);
        // The TypedArray must be recycled after the color is read and must not be used after this
        // call.
        obtainStyledAttributes.recycle();
        ((TextView) createThumbnailView.findViewById(com.facebook.core.R.id.title)).setTextColor(color);
        ((TextView) createThumbnailView.findViewById(R.id.date)).setTextColor(createThumbnailView.getResources().getColor(R.color.publications_home_subtitle));
        ((DownloadProgressView) createThumbnailView.findViewById(R.id.download_progress)).setButtonColor(R.color.publications_home_button);
        return createThumbnailView;
    }

    @Override
    public View createView(ViewGroup viewGroup, int i) {
        // Any view type other than 17 is built by the superclass.
        if (i != 17) {
            return super.createView(viewGroup, i);
        }
        Context context = viewGroup.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        FrameLayout frameLayout = new MoreView(context, null);
        View findViewById = frameLayout.findViewById(R.id.thumbnail);
        Intrinsics.checkNotNullExpressionValue(findViewById, "thumbnail");
        // Sizing the inner thumbnail to getSize() makes the MoreView match the size of the
        // newspaper cells next to it.
        findViewById.getLayoutParams().width = getSize().x;
        findViewById.getLayoutParams().height = getSize().y;
        return frameLayout;
    }

    @Override
    public void onBindViewHolder(HubItemAdapter.HubItemViewHolder hubItemViewHolder, int i) {
        Intrinsics.checkNotNullParameter(hubItemViewHolder, "holder");
        // Calendar items are bound only here; all other items go to the superclass binding.
        if (getCurrentList().get(i) instanceof HubItemView.Calendar) {
            View view = hubItemViewHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
            // Connectivity is read when the item is bound, so the alpha changes only when the item
            // is bound again.
            view.setAlpha(NetworkUtils.isConnectedNow() ? 1.0f : 0.5f);
            hubItemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ItemClickListener itemClickListener = FeaturedCardAdapter.this.clickListener;
                    if (itemClickListener != null) {
                        Intrinsics.checkNotNullExpressionValue(view, "it");
                        itemClickListener.onItemClick(view);
                    }
                }
            });
            // Returning here keeps super.onBindViewHolder from overwriting the alpha and click
            // listener.
            return;
        }
        super.onBindViewHolder(hubItemViewHolder, i);
    }
}
