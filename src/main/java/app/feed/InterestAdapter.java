/*
 * RecyclerView ListAdapter that shows interests as text cells. Tapping a cell wraps its interest
 * in a Tag and reports a new HomeFeedSection to the owning holder's callbacks. Deciding which rows
 * changed is left to the DiffUtil callback passed to ListAdapter.
 */
package app.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;

import app.article.Tag;
import app.home.FlowBlockCallbacks;
import app.model.Interest;

public final class InterestAdapter extends ListAdapter<Interest, RecyclerView.ViewHolder> {
    public final InterestsViewHolder owner;

    /**
     * Caches no child views; onBindViewHolder looks up the text view on each bind. The first
     * constructor argument is not stored.
     */
    public static final class InterestViewHolder extends RecyclerView.ViewHolder {
        public InterestViewHolder(View root, View view) {
            super(view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View cell = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.article_homefeed_section_interest_cell, viewGroup, false);
        return new InterestViewHolder(cell, cell);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The Tag is built at bind time from the item's id and name with 0.0 as its third
        // argument. It is captured by the click listener, so a tap reports the interest bound to
        // this cell at that time.
        final Interest item = getItem(i);
        final Tag tag = new Tag(item.id, item.name, 0.0d);
        TextView interestView = (TextView) holder.itemView.findViewById(R.id.homefeed_interest_cell_text);
        interestView.setText(item.name);
        interestView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Callbacks are read from the owner at click time, not bind time, so a later
                // change on the owner is honoured. When they are null the tap is ignored.
                FlowBlockCallbacks callbacks = InterestAdapter.this.owner.callbacks;
                if (callbacks != null) {
                    callbacks.onFeedSectionSelected(new HomeFeedSection(tag));
                }
            }
        });
    }

    public InterestAdapter(InterestsViewHolder owner, DiffUtil.ItemCallback<Interest> diffCallback, InterestsViewHolder.InterestListener listener, ViewGroup viewGroup) {
        super(diffCallback);
        this.owner = owner;
    }
}
