/*
 * On click, opens the holder's user-list dialog titled opinion_leaders for the opinion's group,
 * tagged "leaders". The list comes from holder.opinion at click time, while the count is the size
 * of the JSON array captured at construction.
 */
package app.feed;

import android.view.View;

import com.google.gson.JsonArray;
import com.holamx.ipad.stdviewer.R;

import app.home.FlowBlockCallbacks;

public class LeadersClickListener implements View.OnClickListener {
    public final OpinionViewHolder holder;
    public final FlowBlockCallbacks callbacks;
    public final JsonArray leaders;

    public LeadersClickListener(OpinionViewHolder holder, FlowBlockCallbacks callbacks, JsonArray leaders) {
        this.holder = holder;
        this.callbacks = callbacks;
        this.leaders = leaders;
    }
    @Override
    public void onClick(View v) {
        holder.showUserListDialog(v.getContext(), R.string.opinion_leaders, holder.opinion.group.id, callbacks, holder.opinion.leaders, leaders.size(),"leaders");
    }
}
