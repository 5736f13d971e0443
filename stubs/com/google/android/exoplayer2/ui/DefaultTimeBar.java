// Stand-in for ExoPlayer UI's time bar, under the name and obfuscated members that
// app.view2.AnimatorUpdateListener (its scrubber animation) reads. The served exoplayer-ui cannot be
// linked by this build's aapt and no served version exposes these fields.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

public class DefaultTimeBar extends View {
    /** The default bar height (read, not used, by the animation). */
    public static int c0;
    /** The scrubber's scale, animated between hidden and shown. */
    public float D;
    /** The bar's bounds, redrawn as the scrubber scales. */
    public final Rect a = new Rect();

    public DefaultTimeBar(Context context) {
        super(context);
    }
}
