/*
 * Sends the article byline's creator name to the view listener's onMenu when the view is clicked.
 */
package com.evsanor.pressreader.android.reading.nativeflow;

import android.view.View;

import androidx.appcompat.widget.m_2;

import app.article.Article;

public class SimpleArticleClickListener implements View.OnClickListener {

    public final SimpleArticleView view;
    public final Article article;

    public SimpleArticleClickListener(SimpleArticleView view, Article article) {
        this.view = view;
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        // byline must be non-null for the click to work.
        view.listener.onMenu(m_2.l(article.byline.getCreatorName()));
    }
}
