package com.evsanor.pressreader.android.reading.simple;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.article.Article;
import app.article.Article2;
import ep.odyssey.ImageContext;

/**
 * Base of the views that lay out one article: the article shown, its image in focus, and where
 * page images come from (the local PDF when it is read offline).
 */
public abstract class ArticleLayoutBase extends FrameLayout {
    public Article article;
    /**
     * The article as first shown, before any translation replaced it.
     */
    public Article displayedArticle;
    /**
     * The image the article is shown with.
     */
    public Article2 currentItem;
    /**
     * The image highlighted in the text (the article's region on the page).
     */
    public Article2 highlight;
    /**
     * The local document, for images cut from its pages; null reads them from the server.
     */
    public ImageContext imageContext;
    public ImageContext imageLayout;

    public ArticleLayoutBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPdfController(ImageContext controller) {
        this.imageContext = controller;
        this.imageLayout = controller;
    }
}
