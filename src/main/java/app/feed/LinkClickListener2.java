/*
 * Click listener that reads its JSON element with getAsString and hands the resulting string to
 * the callbacks' onTitleChanged on each tap of the view.
 */
package app.feed;

import android.view.View;

import com.google.gson.JsonElement;

import app.home.FlowBlockCallbacks;

public class LinkClickListener2 implements View.OnClickListener {
    public final FlowBlockCallbacks listener;
    public final JsonElement link;

    public LinkClickListener2(OpinionViewHolder opinionViewHolder, FlowBlockCallbacks flowBlockCallbacks, JsonElement jsonElement) {
        this.listener = flowBlockCallbacks;
        this.link = jsonElement;
    }

    @Override
    public void onClick(View view) {
        this.listener.onTitleChanged(this.link.getAsString());
    }
}
