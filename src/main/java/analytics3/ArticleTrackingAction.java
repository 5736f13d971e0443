/*
 * Sends an article analytics event through a TrackingContext. accept looks up an event pattern by
 * name: "article.preview" for mode 0 and "article.detailed" for any other mode. It then adds the
 * issue's parameters and the article's display title as {articleId} to the context's params map,
 * fills the template and hands the resulting URL to the context's sender. Nothing is sent when the
 * tracker has no such pattern or no sender.
 */
package analytics3;

import app.article.Article;

import app.util.LayoutInflaterUtils;

import io.reactivex.functions.Consumer;

public final class ArticleTrackingAction implements Consumer {

    public final int mode;
    public final Article article;

    public ArticleTrackingAction(Article article, int mode) {
        this.mode = mode;
        this.article = article;
    }

    @Override
    public final void accept(Object o) {
        switch (mode) {

            case 0:
                Article article1 = article;
                TrackingContext tracker = (TrackingContext) o;
                String viewPattern = tracker.info.getEventPattern("article.preview");
                if (viewPattern != null && tracker.handler != null) {
                    // The values are written into the context's own map, so values from earlier
                    // events on the same context remain unless they are overwritten.
                    tracker.addIssueParams(article1.issue);
                    tracker.params.put("{articleId}", article1.getDisplayTitle());
                    tracker.handler.send(LayoutInflaterUtils.fillTemplate(viewPattern, tracker.params));
                }
                break;

            default:
                Article article2 = article;
                TrackingContext tracker2 = (TrackingContext) o;
                String detailedPattern = tracker2.info.getEventPattern("article.detailed");
                if (detailedPattern != null && tracker2.handler != null) {
                    tracker2.addIssueParams(article2.issue);
                    tracker2.params.put("{articleId}", article2.getDisplayTitle());
                    tracker2.handler.send(LayoutInflaterUtils.fillTemplate(detailedPattern, tracker2.params));
                }
                break;

        }
    }
}
