// Stand-in for a Twitter Kit tweet view part that posts an action; it carries the tweet id.
package com.twitter.sdk.android.tweetui;

public class a_2 {
    public final long tweetId;

    public a_2(long tweetId) {
        this.tweetId = tweetId;
    }
}
