/*
 * Creates view holders for the home feed. View types 15, 16, 17 and 23 get screen-specific
 * holders, and every other type goes to FeedViewHolderFactory. HomeFeed builds one with its
 * FlowBlockCallbacks and installs it as its view-holder factory. The callbacks are used here only
 * by the choose-publications click on the type-16 view.
 */
package app.reader.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.home.view.PublicationsHomeView;
import com.evsanor.pressreader.android.publications.view.BannersView;
import com.evsanor.pressreader.android.publications.view.CategoriesView;

import kotlin.jvm.internal.Intrinsics;
import display.DensityUtils;
import app.feed.FeedViewHolderFactory;
import app.feed.ParallaxViewHolder;
import app.feed.SectionHeaderDetailViewHolder;
import app.publications.categories.BannersViewHolder;
import app.publications.categories.CategoriesViewHolder;
import app.publications.categories.PublicationsHomeViewHolder;
import app.home.FlowBlockCallbacks;

public final class FeedAdapter extends FeedViewHolderFactory {

	public final FlowBlockCallbacks callbacks;

	public FeedAdapter(FlowBlockCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	@Override
	public ParallaxViewHolder<?> createViewHolder(ViewGroup parent, int viewType) {
		if (viewType == 15) {
			return SectionHeaderDetailViewHolder.create(parent);
		}
		if (viewType == 16) {
			// A null parent gives a null context, which checkNotNull then rejects with an
			// exception, so types 16, 17 and 23 all need a non-null parent.
			Context context = parent != null ? parent.getContext() : null;
			Intrinsics.checkNotNull(context);
			PublicationsHomeView publicationsHomeView = new PublicationsHomeView(context, null);
			publicationsHomeView.setEmptyViewEnabled(true);
			// Item clicks are ignored; only the choose-publications click does anything, telling
			// the callbacks that the sections changed.
			publicationsHomeView.setListener(new PublicationsHomeView.Listener() {
				@Override
				public void onItemClick(View view) {
				}

				@Override
				public void onChoosePublicationsClick(View view) {
					FeedAdapter.this.callbacks.onSectionsUpdated();
				}
			});
			publicationsHomeView.setElevation(DensityUtils.dp(2));
			return new PublicationsHomeViewHolder(publicationsHomeView);
		}
		if (viewType == 17) {
			Intrinsics.checkNotNull(parent);
			Context context2 = parent.getContext();
			Intrinsics.checkNotNullExpressionValue(context2, "parent.context");
			BannersView bannersView = new BannersView(context2, null);
			return new BannersViewHolder(bannersView);
		}
		if (viewType != 23) {
			return super.createViewHolder(parent, viewType);
		}
		Intrinsics.checkNotNull(parent);
		// Inflated with attachToRoot false, so the RecyclerView rather than the inflater adds the
		// view to the parent.
		View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.publications_section, parent, false);
		Intrinsics.checkNotNullExpressionValue(inflate, "itemView");
		View findViewById = inflate.findViewById(R.id.categories_view);
		Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.categories_view)");
		// The categories_view child must be a CategoriesView, or this cast throws
		// ClassCastException.
		return new CategoriesViewHolder(inflate, (CategoriesView) findViewById);
	}
}
