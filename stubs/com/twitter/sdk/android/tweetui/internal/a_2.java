// Stand-in for the Twitter Kit's animated image helper: passes animation progress to its listener e.
package com.twitter.sdk.android.tweetui.internal;

public class a_2 {
    /** Told each animation step's value. */
    public interface a_3 {
        void a(float value);
    }

    public a_3 e;
}
