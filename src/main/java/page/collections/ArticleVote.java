/*
 * Pairs an article id with an int array of vote results; both are checked for null, and the array
 * is stored as given, so later changes to it show through.
 */
package page.collections;

import kotlin.jvm.internal.Intrinsics;

public final class ArticleVote {
    public ArticleVote(String articleId, int[] voteResult) {
        Intrinsics.checkNotNullParameter(articleId, "articleId");
        Intrinsics.checkNotNullParameter(voteResult, "voteResult");
        this.articleId = articleId;
        this.voteResult = voteResult;
    }

    public final String articleId;

    public final int[] voteResult;
}
