package app.links;

import android.text.Html;
import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;

import app.article.Article;

/**
 * Texts for sharing an article outside the app, and whether a service lets the user keep
 * articles.
 */
public final class ArticleText2 {

    private ArticleText2() {
    }

    /**
     * HTML body of a shared-article email: the headline, the source and date, the summary, and the
     * link to the article.
     */
    public static String getEmailText(Article article, String link) {
        StringBuilder text = new StringBuilder();
        String title = article.getDisplayTitle();
        if (!TextUtils.isEmpty(title)) {
            text.append("<p><b>").append(Html.escapeHtml(title)).append("</b></p>");
        }
        String source = article.getSourceName();
        String date = article.getDateString();
        if (!TextUtils.isEmpty(source) || !TextUtils.isEmpty(date)) {
            text.append("<p>");
            if (!TextUtils.isEmpty(source)) {
                text.append(Html.escapeHtml(source));
            }
            if (!TextUtils.isEmpty(date)) {
                text.append(TextUtils.isEmpty(source) ? "" : ", ").append(Html.escapeHtml(date));
            }
            text.append("</p>");
        }
        String summary = article.getSummaryText();
        if (!TextUtils.isEmpty(summary)) {
            text.append("<p>").append(Html.escapeHtml(summary)).append("</p>");
        }
        if (!TextUtils.isEmpty(link)) {
            text.append("<p><a href=\"").append(link).append("\">").append(Html.escapeHtml(link)).append("</a></p>");
        }
        return text.toString();
    }

    /**
     * True when the service's user can keep articles (a signed-in account, not a device
     * activation).
     */
    public static boolean hasAccess(Service service) {
        return service != null && service.isRegisteredUser();
    }
}
