package com.evsanor.pressreader.android.newspaperview;

import app.article.Article;

/**
 * An article of the page whose headline image is still to be loaded for the overlay.
 */
public final class ImageTask {
    public final Article article;

    public ImageTask(Article article) {
        this.article = article;
    }
}
