// Stand-in for the Twitter Kit's tweet composer controller; b_2 takes the text the user posts.
package com.twitter.sdk.android.tweetcomposer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class a_2 {
    /** The composer's callbacks: a(text) posts the tweet, which is kept here; nothing is sent. */
    public static class b_2 {
        private final List<String> posted = new ArrayList<>();

        public synchronized void a(String text) {
            posted.add(text);
        }

        public synchronized List<String> getPosted() {
            return Collections.unmodifiableList(new ArrayList<>(posted));
        }
    }
}
