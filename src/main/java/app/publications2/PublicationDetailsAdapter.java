/*
 * RecyclerView adapter for a publication's issue list that adds two header rows: view type 14
 * holds the auto-download switch and view type 15 the service picker. Ordinary issues are built as
 * OpenIssueCell items and bound by HubItemAdapter. The headers are bound by registering observers
 * on PublicationViewModel LiveData under the given lifecycle owner. Every holder is created as an
 * AutoDownloadViewHolder, so the bind and recycle paths can cast without checking, and recycling
 * calls unbindAutoDownload so header observers do not outlive their rows.
 */
package app.publications2;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.search.PublicationViewModel;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView;
import publications.cells.CoverCell;
import publications.cells.OpenIssueCell;
import app.util.LayoutInflaterUtils;

public class PublicationDetailsAdapter extends HubItemAdapter {

    /**
     * Applied to every thumbnail view this adapter creates.
     */
    public final boolean replaceTitleWithDate;
    /**
     * showServices and showHeaders are passed unchanged to each OpenIssueCell.
     */
    public final boolean showServices;
    public final boolean showHeaders;

    @NonNull
    public final LifecycleOwner lifecycleOwner;

    @NonNull
    public final PublicationViewModel viewModel;

    /**
     * The one observer currently bound to the service selection header. It is kept so that a
     * rebind can remove it before adding the next one.
     */
    private Observer serviceSelectionObserver;

    public PublicationDetailsAdapter(Point thumbnailSize, boolean listView, io.reactivex.disposables.CompositeDisposable subscription, @NonNull LifecycleOwner lifecycleOwner, @NonNull PublicationViewModel model, boolean showServices, NewspaperFilter.FilterMode defaultAccessFilter, boolean replaceTitleWithDate, boolean showHeaders) {
        // The view model's subtitle becomes the hub title, which the base adapter uses and which
        // is passed to each cell.
        super(model.getSubtitle(), thumbnailSize, listView, subscription, defaultAccessFilter);
        this.lifecycleOwner = lifecycleOwner;
        this.viewModel = model;
        this.showServices = showServices;
        this.replaceTitleWithDate = replaceTitleWithDate;
        this.showHeaders = showHeaders;
    }

    @Override
    public CoverCell createItem(Newspaper paper) {
        // The eighth argument is always false here; the other flags come from the constructor.
        return new OpenIssueCell(
                showServices,
                viewModel,
                paper, getSubscription(), hubTitle,
                thumbnailSize.x,
                thumbnailSize.y,
                listView,
                false, showHeaders
        );
    }

    @Override
    public ThumbnailView createThumbnailView(ViewGroup parent) {
        final ThumbnailView view = super.createThumbnailView(parent);
        view.setReplaceTitleWithDate(replaceTitleWithDate);
        return view;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // Each header type gets its own layout, and any other type falls through to the base
        // adapter's view. These layouts must contain the ids that AutoDownloadViewHolder and
        // ServiceSelectionObserver look up.
        switch (viewType) {
            case 14: // auto-download header
                return LayoutInflaterUtils.getLayoutInflater(parent).inflate(R.layout.publication_details_autodownload, parent, false);
            case 15: // service selection header
                return LayoutInflaterUtils.getLayoutInflater(parent).inflate(R.layout.publication_details_service_selection, parent, false);
        }
        return super.createItemView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull HubItemAdapter.HubItemViewHolder holder, int position) {
        HubItemView item = getItem(position);
        // Dispatch goes by item class, not by view type. Both header branches cast the holder, and
        // the cast holds because both holder factories below build AutoDownloadViewHolder.
        if (item instanceof HubItemView.ServiceSelectionHeader) {
            final AutoDownloadViewHolder itemViewHolder = (AutoDownloadViewHolder) holder;
            final PublicationViewModel model = this.viewModel;
            final LifecycleOwner owner = this.lifecycleOwner;
            // The observer is tied to the lifecycle owner; the previous one is removed before a
            // new one is added.
            if (serviceSelectionObserver != null) {
                model.getLatestNewspaper().removeObserver(serviceSelectionObserver);
            }
            serviceSelectionObserver = new ServiceSelectionObserver<>(itemViewHolder, model);
            // When the owner is at least started, observe delivers the current value if one is
            // set, so the header is filled right away.
            model.getLatestNewspaper().observe(owner, serviceSelectionObserver);
        } else if (item instanceof HubItemView.AutoDownloadHeader) {
            AutoDownloadViewHolder viewHolder = (AutoDownloadViewHolder) holder;
            viewHolder.bindAutoDownload(this.viewModel, this.lifecycleOwner);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public HubItemViewHolder createHubViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Built the same way as in onCreateViewHolder, so holders from either path are
        // AutoDownloadViewHolder.
        return new AutoDownloadViewHolder(createItemView(parent, viewType));
    }

    @Override
    public void onViewRecycled(@NonNull HubItemAdapter.HubItemViewHolder holder) {
        super.onViewRecycled(holder);

        // For ordinary item rows unbindAutoDownload removes nothing and returns false, so it can
        // be called for every recycled holder.
        AutoDownloadViewHolder viewHolder = (AutoDownloadViewHolder) holder;
        viewHolder.unbindAutoDownload(this.viewModel, this.lifecycleOwner);
    }

    @NonNull
    @Override
    public HubItemAdapter.HubItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AutoDownloadViewHolder(createItemView(parent, viewType));
    }

    @Override
    public void onViewRecycled(@NonNull Object holder) {
        // This overload takes an untyped holder, casts it to the hub holder, and then runs the
        // same recycle and unbind steps as the typed overload.
        HubItemAdapter.HubItemViewHolder hubHolder = (HubItemAdapter.HubItemViewHolder) holder;
        super.onViewRecycled(hubHolder);

        AutoDownloadViewHolder viewHolder = (AutoDownloadViewHolder) hubHolder;
        viewHolder.unbindAutoDownload(viewModel, lifecycleOwner);
    }
}
