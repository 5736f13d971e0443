package com.evsanor.pressreader.android.reading.smartflow;

import java.util.ArrayList;
import java.util.List;

import app.article.Article;
import app.article.Issue2;

/**
 * Prepares an issue for the smart flow: its pages as JSON and the ids of its articles, filled in
 * by the loading task (MultiTask) into result.
 */
public class SmartFlowLoader {
    /**
     * What the loading task produced; loaded turns true once pagesJson and articles are set.
     */
    public static class LoadResult {
        public String pagesJson;
        public List<String> articles;
        public volatile boolean loaded;
    }

    public final LoadResult result = new LoadResult();
    public Issue2 issue;

    public SmartFlowLoader(Issue2 issue) {
        this.issue = issue;
    }

    /**
     * The flow addresses articles by their root title (the article id in the issue layout).
     */
    public List<String> mapArticles(List<Article> articles) {
        List<String> ids = new ArrayList<>();
        if (articles != null) {
            for (Article article : articles) {
                ids.add(article.getRootTitle());
            }
        }
        return ids;
    }
}
