package selection;

import com.evsanor.pressreader.android.core.Service;

import app.article.Article;
import app.catalog2.CollectionService;
import app.di.AppContainer;
import kotlin.jvm.functions.Function0;

/**
 * Saving articles to the reader's favourites (the read-later collection).
 */
public final class FavoritesHelper {
    private FavoritesHelper() {
    }

    /**
     * Whether the service may save favourites: a signed-in reader always may, an anonymous one
     * when the app allows anonymous accounts.
     */
    public static boolean canSave(Service service) {
        if (service == null) {
            return false;
        }
        return service.isRegisteredUser() || AppContainer.getInstance().getSettings().account.allowAnonymous;
    }

    /**
     * Adds the article to the read-later collection; once saved, onSaved runs (on the thread the
     * reply arrives on).
     */
    public static jk.b_2 addToFavorites(Service service, Article article, final Function0<?> onSaved) {
        return CollectionService.addToCollection(service, article.getRootTitle()).i(new io.reactivex.functions.Action() {
            @Override
            public void run() {
                if (onSaved != null) {
                    onSaved.invoke();
                }
            }
        });
    }
}
