/*
 * Wires an opinion row so a tap hands the row's opinion to the callback as an update.
 */
package com.evsanor.pressreader.android.opinion;

import android.view.View;

import app.opinion.OpinionItemHolder;

/**
 * Makes an opinion row open its opinion when tapped.
 */
public final class OpinionItemBinder {

    private OpinionItemBinder() {
    }

    public static void bind(final OpinionItemHolder holder, final OpinionSheet.Callback callback) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The opinion is read at tap time, and a row holding none ignores the tap.
                if (holder.opinion != null) {
                    callback.onUpdate(holder.opinion);
                }
            }
        });
    }
}
