/*
 * Runs one of four deferred actions, chosen by the constructor used. Each constructor stores a
 * mode plus up to four arguments in owner, first, second and third, and run() casts them back
 * according to that mode. Mode 0 sends an "unregister" request for the selected service. Mode 1
 * refreshes the save item of an article menu popup. Mode 2 opens the popup's article actions. Mode
 * 3 removes a comment, either by deleting its queued offline action or by queuing a delete action.
 */
package app.account;

import android.content.ContextWrapper;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.auth.AuthManager;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleMenuPopup;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;

import app.article.Article;
import app.reading.article.BuyIssueClickListener;

import offline.actions.DeleteCommentAction;
import seldefen.OfflineActionDbAdapter;
import app.offline.OfflineActionStore;
import com.evsanor.pressreader.android.core.net.DateFormats;
import menu.BookmarkMenuItem;
import menu.MenuItem2;
import selection.ArticleSelection;
import comments.CommentPreviewData;
import model.Favorite;

import io.reactivex.functions.Action;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class AccountActionTask implements Action {
    /**
     * Set only by the constructors, to 0 through 3, so the default branch of run() handles only
     * mode 3.
     */
    public final int mode;
    /**
     * The types held in owner, first, second and third depend on mode, and each branch of run()
     * casts them to exactly what the matching constructor stored, so a changed constructor needs
     * its branch changed too.
     */
    public final Object owner;
    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public final void run()
        throws Exception {
        switch (mode) {
            case 0: {
                AuthController instance = (AuthController) this.owner;
                String activationNumber = (String) this.first;
                String clientNumber = (String) this.second;
                String userName = (String) this.third;

                AuthManager authorization = instance.authorization;
                Service service = instance.catalog.getSelectedService();
                // Throws NullPointerException when the controller has no AuthManager, before any
                // request is built.
                Objects.requireNonNull(authorization);

                ServiceRequest request = new ServiceRequest("unregister", false, false);
                // Auth is left out of the request because the credentials travel in the XML body
                // built below.
                request.includeAuth = false;
                // With no user name given, the service's userName is used, or its secondaryName
                // when userName is null or empty.
                if (userName == null) {
                    userName = service.userName != null && !service.userName.isEmpty() ? service.userName : service.secondaryName;
                }
                // Each value goes through escapeXml so that characters such as < or & in a name or
                // number cannot break the element structure.
                request.extraParams = String.format("<service-name>%s</service-name><authentication><user-name>%s</user-name><activation-number>%s</activation-number><client-number>%s</client-number></authentication>", escapeXml(service.name), escapeXml(userName), escapeXml(activationNumber), escapeXml(clientNumber));
                request.performRequest(service, null, 30000);
                return;
            }
            case 1: {
                ArticleMenuPopup itemView = (ArticleMenuPopup) this.owner;
                Article article = (Article) this.first;
                List<MenuItem2> items = (List<MenuItem2>) second;
                Resources rm = (Resources) third;

                // Favorites are copied from the popup's articles first, because hasFavorites()
                // below reads them.
                article.setFavoriteItems(itemView.articles);

                BookmarkMenuItem saveItem = itemView.saveItem;
                // With no save item nothing changes, and the list adapter is not notified either;
                // otherwise the popup's content view must be a ListView backed by a BaseAdapter,
                // which is notified so the rows redraw.
                if (saveItem != null) {
                    saveItem.setSaved(article.hasFavorites());
                    if (article.hasFavorites()) {
                        String strCollections = Favorite.formatCollections(itemView.articles);
                        MenuItem2 titleItem = itemView.saveItem;
                        ContextWrapper themedContext = itemView.themedContext;
                        Object[] formatArgs = new Object[1];
                        SimpleDateFormat dateFormat = itemView.dateFormat;
                        Collection favorites = itemView.articles;
                        // Earliest date among the saved favorites
                        Date date = new Date();
                        // Starting from the current time, the loop keeps the earliest favorite
                        // date, so favorites saved 3 and 5 days ago give the 5-day-old date; a
                        // date later than now never replaces it.
                        for (Favorite favorite : (Collection<Favorite>) favorites) {
                            if (favorite.getDate().before(date)) {
                                date = favorite.getDate();
                            }
                        }
                        formatArgs[0] = dateFormat.format(date);
                        titleItem.title = themedContext.getString(R.string.page_set_saved, formatArgs);
                        if (itemView.settings.options.showCollections) {
                            // The subtitle is cleared to an empty string when there are no
                            // collection names, rather than keeping an older value.
                            itemView.saveItem.subtitle = TextUtils.isEmpty(strCollections) ? "" : itemView.themedContext.getString(R.string.collections) + ": " + strCollections;
                        }

                        // The delete entry goes in at index size-1, just before the last item, so
                        // the list must already hold at least one item or add throws
                        // IndexOutOfBoundsException.
                        if (itemView.flowHost == SmartFlow.SmartFlowMode.Bookmarks) {
                            items.add(items.size() - 1, new MenuItem2(0, R.drawable.ic_bookmark_delete, rm.getString(R.string.btn_delete), null, new BuyIssueClickListener(itemView,
                                    article)));
                        }

                    }
                    ((BaseAdapter) ((ListView) itemView.getContentView()).getAdapter()).notifyDataSetChanged();
                }
                return;
            }
            case 2: {
                ArticleMenuPopup popup = (ArticleMenuPopup) this.owner;
                Article article = (Article) first;
                Set articles = (Set) second;
                ArticleSelection selection = (ArticleSelection) third;

                // Favorites are refreshed before the actions are shown, so the actions reflect the
                // current saved state.
                article.setFavoriteItems(popup.articles);
                popup.showArticleActions(article, articles, selection);
                return;
            }
            default: {
                CommentPreviewData comment = (CommentPreviewData) this.owner;
                Service selectedService = (Service) this.third;
                String articleId = (String) this.first;
                String issueId = (String) this.second;

                // A comment still queued offline is dropped; otherwise a delete action is queued
                Long timestamp = comment.timestamp;
                // A non-null, non-zero timestamp marks a comment that is still a pending offline
                // action, and that action is removed by its id; a null or 0 timestamp means the
                // comment exists on the server, so a delete action is queued.
                if (timestamp != null && timestamp.longValue() != 0L) {
                    OfflineActionDbAdapter.deleteActionById(selectedService, timestamp);
                } else {
                    String message = comment.text;
                    SimpleDateFormat dateFormat = DateFormats.format;
                    // An empty or null comment text queues nothing.
                    if (!TextUtils.isEmpty(message)) {
                        OfflineActionStore.insertAction(selectedService, new DeleteCommentAction(articleId, issueId, comment.text));
                    }
                }
                return;
            }
        }
    }

    private static String escapeXml(String value) {
        // TextUtils.htmlEncode replaces <, >, &, and quote characters with entities; null is
        // passed through unchanged.
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    public AccountActionTask(ArticleMenuPopup itemView, Article article, List items, Resources resources) {
        mode = 1;
        owner = itemView;
        first = article;
        second = items;
        third = resources;
    }

    public AccountActionTask(ArticleMenuPopup popup, Article article, Set articles, ArticleSelection selection) {
        mode = 2;
        owner = popup;
        first = article;
        second = articles;
        third = selection;
    }

    /**
     * Mode 0: the controller supplies the AuthManager and catalog, and a null userName triggers
     * the fallback in run().
     */
    public AccountActionTask(AuthController instance, String activationNumber, String clientNumber, String userName) {
        mode = 0;
        owner = instance;
        first = activationNumber;
        second = clientNumber;
        third = userName;
    }

    /**
     * Mode 3 stores its arguments out of parameter order: the service goes to third, and the
     * article and issue ids go to first and second.
     */
    public AccountActionTask(CommentPreviewData comment, Service selectedService, String articleId, String issueId) {
        mode = 3;
        owner = comment;
        third = selectedService;
        first = articleId;
        second = issueId;
    }
}
