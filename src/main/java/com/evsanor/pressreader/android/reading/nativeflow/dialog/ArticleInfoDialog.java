/*
 * Builds the dialog's message by appending each available article field as its own line, then
 * shows it in an alert titled with the article's display title; the OK button only dismisses it.
 */
package com.evsanor.pressreader.android.reading.nativeflow.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import app.article.Article;

/**
 * Shows what is known about an article: its headline, source, date, author and keywords.
 */
public final class ArticleInfoDialog {
    public final Context context;
    public final Article article;

    public ArticleInfoDialog(Context context, Article article) {
        this.context = context;
        this.article = article;
    }

    public void show() {
        // Lines go in a fixed order: source, date, author, keywords. A null byline or missing
        // keywords adds nothing.
        StringBuilder info = new StringBuilder();
        append(info, article.getSourceName());
        append(info, article.getDateString());
        if (article.byline != null) {
            append(info, article.byline.getCreatorName());
        }
        if (article.keywords != null && !article.keywords.isEmpty()) {
            append(info, TextUtils.join(", ", article.keywords));
        }
        new AlertDialog.Builder(context)
                .setTitle(article.getDisplayTitle())
                .setMessage(info.toString())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * A null or empty line is skipped, and a newline goes only between lines, so source and date
     * alone give "source\ndate".
     */
    private static void append(StringBuilder info, String line) {
        if (!TextUtils.isEmpty(line)) {
            if (info.length() > 0) {
                info.append('\n');
            }
            info.append(line);
        }
    }
}
