package app.feed;

import android.view.View;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;

import app.home.FlowBlockCallbacks;
import app.model.Interest;
import app.reading.widgets.PageFitSelector;
import ep.odyssey.ImageContext;
import feed.items.StoryListItem;

/**
 * Home feed row of interests: a horizontal list whose cells open the feed of an interest.
 */
public class InterestsViewHolder extends ParallaxViewHolder<StoryListItem> {

    /** Told when an interest of the row is chosen. */
    public interface InterestListener {
        void onInterestSelected(Interest interest);
    }

    /** The row's default listener: choosing is left to the cells' own taps. */
    public static final class Companion implements InterestListener {
        @Override
        public void onInterestSelected(Interest interest) {
        }
    }

    public static final Companion Companion = new Companion();

    /** Interests are the same item when their ids match, the same content when they are equal. */
    public static final DiffUtil.ItemCallback<Interest> DIFF_CALLBACK = new DiffUtil.ItemCallback<Interest>() {
        @Override
        public boolean areItemsTheSame(Interest oldItem, Interest newItem) {
            return oldItem.id == newItem.id;
        }

        @Override
        public boolean areContentsTheSame(Interest oldItem, Interest newItem) {
            return oldItem.equals(newItem);
        }
    };

    public final RecyclerView recyclerView;
    public FlowBlockCallbacks callbacks;

    public InterestsViewHolder(View view) {
        super(view);
        // The row's layout is the list itself.
        this.recyclerView = (RecyclerView) view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void bind(Service service, StoryListItem model, FlowBlockCallbacks listener,
                     ImageContext imageContext, PageFitSelector articlePreviewLayoutManager,
                     SmartFlow.SmartFlowMode mode) {
        this.callbacks = listener;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof ListAdapter) {
            ((ListAdapter<Interest, ?>) adapter).submitList(model.stories);
        }
    }
}
