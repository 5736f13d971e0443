package app.reading.article;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleMenuPopup;

import java.util.HashSet;

/** A set holding a single id. */
public class SingleIntSet3 extends HashSet<Integer> {

    public SingleIntSet3(ArticleMenuPopup owner, int i) {
        add(i);
    }
}
