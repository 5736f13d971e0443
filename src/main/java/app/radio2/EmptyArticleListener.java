/*
 * An ArticleListener with no members of its own, which ArticleReaderPresenter passes to
 * stateSubject.
 */
package app.radio2;

import app.issues2.ArticleListener;

public final class EmptyArticleListener
    implements ArticleListener {
}
