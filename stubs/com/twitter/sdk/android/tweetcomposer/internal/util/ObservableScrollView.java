// Stand-in for the Twitter Kit's scroll view that reports scrolling to a listener.
package com.twitter.sdk.android.tweetcomposer.internal.util;

import android.content.Context;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {
    /** Told the new scroll position; listeners that do not care keep the default. */
    public interface a_2 {
        default void a(int scrollY) {
        }
    }

    private a_2 listener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public void setScrollViewListener(a_2 listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.a(t);
        }
    }
}
