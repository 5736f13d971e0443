package com.evsanor.pressreader.android.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the search results that shows a hotspot; taps on it go to the listener.
 */
public class HotSpotResultHolder extends RecyclerView.ViewHolder {
    public Object listener;

    public HotSpotResultHolder(View view) {
        super(view);
    }
}
