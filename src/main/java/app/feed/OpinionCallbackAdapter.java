/*
 * Adapts OpinionSheet callbacks for one opinion. A delete removes the opinion captured at
 * construction from the OpinionStore. An update passes the updated opinion to the flow callbacks'
 * onSearchResult.
 */
package app.feed;

import app.home.FlowBlockCallbacks;
import opinions.Opinion;
import opinions.OpinionStore;
import com.evsanor.pressreader.android.opinion.OpinionSheet;

public class OpinionCallbackAdapter implements OpinionSheet.Callback {

    public final FlowBlockCallbacks callbacks;

    public final OpinionStore store;

    public final Opinion opinion;

    public OpinionCallbackAdapter(OpinionViewHolder holder, FlowBlockCallbacks flowBlockCallbacks, OpinionStore opinionStore, Opinion opinion) {
        this.callbacks = flowBlockCallbacks;
        this.store = opinionStore;
        this.opinion = opinion;
    }

    @Override
    public void onDelete() {
        this.store.delete(this.opinion);
    }

    /**
     * This uses the opinion supplied by the sheet, not the one captured at construction.
     */
    @Override
    public void onUpdate(Opinion opinion) {
        this.callbacks.onSearchResult(opinion);
    }
}
