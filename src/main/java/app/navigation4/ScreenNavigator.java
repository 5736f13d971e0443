/*
 * Declares what screen navigation needs from an implementation: factory methods that build a
 * BaseController for each screen, plus getters for the Activity classes to launch and for string
 * keys, tags and titles. Most factories take their arguments packed in a Bundle. A few take typed
 * values instead: a flag, a NewspaperFilter or a tag string.
 */
package app.navigation4;

import android.os.Bundle;

import app.articledetail.BaseController;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

public interface ScreenNavigator {
    String getTitle();

    BaseController createArticle(Bundle args);

    BaseController createCatalog(Bundle args);

    BaseController createNews(Bundle args);

    Class<?> getArticleActivityClass();

    BaseController createNotifications(boolean currentSettings);

    Class<?> getListActivityClass();

    Class<?> getLoginActivityClass();

    Class<?> getPreviewActivityClass();

    String getUrlKey();

    String getBundleKey();

    Class<?> getViewerActivityClass();

    Class<?> getDetailActivityClass();

    BaseController createPages(Bundle args);

    BaseController createSections(Bundle args);

    String getStartTag();

    BaseController createSignUp(Bundle args);

    BaseController createArchive(Bundle args);

    BaseController createFavorites(Bundle args);

    Class<?> getSettingsActivityClass();

    BaseController createSearch(Bundle args);

    Class<?> getMainActivityClass();

    BaseController createReader(Bundle args);

    BaseController createLogin(Bundle args);

    BaseController createIssues(Bundle args);

    String getPrefsKey();

    BaseController createSettings(Bundle args);

    Class<?> getHomeActivityClass();

    BaseController createMainScreen(Bundle args);

    BaseController createPayment(Bundle args);

    BaseController createDownloads(Bundle args);

    String getDefaultTitle();

    BaseController createHelp(Bundle args);

    BaseController createGallery(Bundle args);

    String getDefaultTag();

    String getSecondaryTag();

    String getPrimaryTag();

    BaseController createAccount(Bundle args);

    /**
     * The newspaper factories take a NewspaperFilter and boolean flags instead of a Bundle, so
     * callers pass typed values rather than packed arguments.
     */
    BaseController createFilteredNewspapers(NewspaperFilter filter, boolean needFirstSlice);

    BaseController createNewspaperList(NewspaperFilter noFilters, boolean enableList, boolean isFiltered);

    /**
     * Here the choice of controller rests only on a string tag, and the implementation decides
     * what each tag maps to.
     */
    BaseController createByName(String tag);

    BaseController createFilter(NewspaperFilter filter);

    Class<?> getReaderActivityClass();

    BaseController createProfile(Bundle args);

    /**
     * Takes no arguments, so the implementation alone decides which controller to return.
     */
    BaseController createDefault();
}
