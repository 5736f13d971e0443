/*
 * Styles an article preview's bookmark icon after the holder is bound. It reads app settings from
 * the shared AppContainer and may hide the status line. It then checks the holder's current
 * article to choose between the filled and the outline bookmark icon.
 * ParallaxViewHolder.initDefaults assigns the shared INSTANCE as the holder's onBoundCallback; the
 * class has no fields, so one object serves every holder.
 */
package app.feed;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.holamx.ipad.stdviewer.R;
import feed.items.ArticleItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import androidx.core.content.ContextCompat;

public final class BookmarkStateUpdater extends Lambda implements Function1 {
    public static final BookmarkStateUpdater INSTANCE = new BookmarkStateUpdater();

    @Override
    public Object invoke(Object o) {
        ArticlePreviewViewHolder it = (ArticlePreviewViewHolder) o;
        app.di.AppContainer serviceLocator = app.di.AppContainer.getInstance();
        app.device.AppSettings settings = serviceLocator.getSettings();
        final ArticlePreviewViewHolder articleViewHolder = it;
        app.device.AppSettings.AppMode appMode = settings.appMode;
        // On tablets, the status text is hidden unless the feed comes from the publications RSS
        // API.
        if(appMode.isTablet && settings.oemBuildParams.newsFeedApi != app.device.AppSettings.NewsFeedApi.PublicationsRSSFeed) {
            TextView status = articleViewHolder.status;
            if (status != null) {
                status.setVisibility(View.GONE);
            }
        }

        app.article.Article article;
        boolean isBookmarked;
        ArticleItem currentModel = articleViewHolder.currentModel;
        // An article counts as bookmarked when legacyText is set or, in the next check, when
        // hasFavorites() is true; no model or no article means not bookmarked.
        if((currentModel != null) && ((article = currentModel.article) != null)) {
            isBookmarked = article.legacyText != null;
        } else {
            isBookmarked = false;
        }
        if(!isBookmarked && (currentModel == null || (article = currentModel.article) == null || !article.hasFavorites())) {
            ImageView contextMenu = articleViewHolder.contextMenu;
            // A layout without the context menu icon leaves nothing to style.
            if (contextMenu == null) {
                return Unit.INSTANCE;
            }
            contextMenu.setImageResource(R.drawable.ic_bookmark);
            contextMenu.setColorFilter(new PorterDuffColorFilter(
                    ContextCompat.getColor(contextMenu.getContext(), R.color.grey_light),
                    PorterDuff.Mode.SRC_IN));
            return Unit.INSTANCE;
        }

        ImageView contextMenu = articleViewHolder.contextMenu;
        // A layout without the context menu icon leaves nothing to style.
        if (contextMenu == null) {
            return Unit.INSTANCE;
        }
        contextMenu.setImageResource(R.drawable.ic_bookmark_filled);
        contextMenu.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(contextMenu.getContext(),
                R.color.pressreader_main_green), PorterDuff.Mode.SRC_IN));

        return Unit.INSTANCE;
    }

    public BookmarkStateUpdater() {
        super(1);
    }
}
