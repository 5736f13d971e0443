/*
 * Items handed to the adapter are diffed with DIFF_CALLBACK. Each row's view type comes from its
 * item and decides which view is created, and the item's class decides how that view is filled.
 * Headers get their text. Publication cells get their name, a click listener and the binder's
 * state, and they start a thumbnail load through the binder's image loader.
 */
package app.oemonboarding;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.onboarding.PublicationCell;

import app.onboarding.CellBitmapCallback;
import app.onboarding.PublicationCellBinder;
import app.onboarding.PublicationClickListener;
import app.reader.ui.DiffListAdapter;
import ui.onboarding.OnboardingItem;

/**
 * The onboarding grid: header rows (view type 2, a whole row each) and publication cells (view
 * type 1) that the binder marks selected and that load their cover thumbnails.
 */
public final class OemOnboardingAdapter extends DiffListAdapter<OnboardingItem<?>, RecyclerView.ViewHolder> {

    /** Items are the same when isSameItem says so; their content when they are equal. */
    public static final DiffUtil.ItemCallback<OnboardingItem<?>> DIFF_CALLBACK = new DiffUtil.ItemCallback<OnboardingItem<?>>() {
        @Override
        public boolean areItemsTheSame(@NonNull OnboardingItem<?> oldItem, @NonNull OnboardingItem<?> newItem) {
            // Identity comes from the item's own isSameItem, so an item whose content changed
            // stays the same row and is rebound rather than removed and inserted.
            return oldItem.isSameItem(newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull OnboardingItem<?> oldItem, @NonNull OnboardingItem<?> newItem) {
            return oldItem.equals(newItem);
        }
    };

    public final PublicationCellBinder binder;

    public OemOnboardingAdapter(PublicationCellBinder binder) {
        super(DIFF_CALLBACK);
        this.binder = binder;
    }

    @Override
    public OnboardingItem<?> getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Headers must report type 2 here, since onCreateViewHolder makes a TextView only for that
        // type.
        return getItem(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = viewType == 2 ? new TextView(parent.getContext()) : new PublicationCell(parent.getContext());
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OnboardingItem<?> item = getItem(position);
        // Items of other kinds, and a newspaper item on a view that is not a PublicationCell,
        // leave the view as it was.
        if (item instanceof OnboardingItem.HeaderItem) {
            OnboardingItem.HeaderItem header = (OnboardingItem.HeaderItem) item;
            // A non-empty subtitle goes on a second line: text News with subtitle Local shows
            // News, a line break, then Local.
            String subtitle = header.getSubtitle();
            ((TextView) holder.itemView).setText(TextUtils.isEmpty(subtitle) ? header.getText() : header.getText() + "\n" + subtitle);
        } else if (item instanceof OnboardingItem.NewspaperItem && holder.itemView instanceof PublicationCell) {
            Newspaper newspaper = ((OnboardingItem.NewspaperItem) item).getItem();
            PublicationCell cell = (PublicationCell) holder.itemView;
            // Rows are reused, so the previous cover is cleared before the new thumbnail loads.
            cell.resetImage();
            cell.setName(newspaper.getName() != null ? newspaper.getName() : "");
            // A new listener on each bind ties the click to this row's current newspaper.
            cell.setOnClickListener(new PublicationClickListener(binder, newspaper, cell));
            binder.bindCell(cell, newspaper);
            binder.imageLoader.loadThumbnail(cell.image, NewspaperInfo.create(newspaper.getCid(), newspaper.getIssueDate()), new CellBitmapCallback(cell));
        }
    }
}
