// Stand-in for the Twitter Kit's tweet composer view: a text field and the callbacks that take the posted text.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

public class ComposerView extends LinearLayout {
    private final EditText tweetEdit;
    /** The composer's callbacks. */
    public Object j;

    public ComposerView(Context context) {
        super(context);
        tweetEdit = new EditText(context);
        addView(tweetEdit);
    }

    public void setCallbacks(a_2.b_2 callbacks) {
        this.j = callbacks;
    }

    public String getTweetText() {
        return tweetEdit.getText().toString();
    }

    public void setTweetText(String text) {
        tweetEdit.setText(text);
    }
}
