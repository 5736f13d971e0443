package app.reading.article;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleMenuPopup;

import java.util.HashSet;

/** A set holding a single id. */
public class SingleIntSet extends HashSet<Integer> {

    /**
     * The owner argument is not kept; the set starts with exactly the one given id.
     */
    public SingleIntSet(ArticleMenuPopup owner, int i) {
        add(i);
    }
}
