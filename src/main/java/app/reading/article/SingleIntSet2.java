package app.reading.article;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleMenuPopup;

import java.util.HashSet;

/** A set holding a single id. */
public class SingleIntSet2 extends HashSet<Integer> {

    /**
     * The owner argument is not kept; the set starts with exactly the one given id.
     */
    public SingleIntSet2(ArticleMenuPopup owner, int i) {
        add(i);
    }
}
