package app.viewer;

import app.article2.EmptyArticleCheck;

/**
 * The post editor screen as its presenter sees it: shows a loaded post and hides the progress.
 */
public interface PostView {
    void renderPost(EmptyArticleCheck post);

    void dismissProgress();
}
