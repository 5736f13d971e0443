package app.feed;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;
import com.google.gson.JsonElement;

import app.home.FlowBlockCallbacks;

/**
 * Tap on a trend label of an opinion card: opens the feed section of that trend, as a tag of an
 * article does.
 */
public final class TagClickListener implements View.OnClickListener {
    public final OpinionViewHolder holder;
    public final FlowBlockCallbacks callbacks;
    public final JsonElement tag;

    public TagClickListener(OpinionViewHolder holder, FlowBlockCallbacks callbacks, JsonElement tag) {
        this.holder = holder;
        this.callbacks = callbacks;
        this.tag = tag;
    }

    @Override
    public void onClick(View view) {
        callbacks.onFeedSectionSelected(new HomeFeedSection(tag.getAsString()));
    }
}
