/*
 * Declares what a publications hub view model exposes: LiveData for loading and progress
 * indicators, a gift banner, and hub item views wrapped in Resource. It also declares search
 * start, submit and clear hooks along with the search hint, term and filter, and calls that open a
 * document by index or by category for a ReaderActivity. Because it extends HubState, implementers
 * also supply filter data and results.
 */
package app.search;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.access.Resource;
import app.article3.ReaderActivity;
import app.license.GenresContract;

import com.evsanor.pressreader.android.publications.model.HubItemView;

import java.util.List;

public interface PublicationsHubController extends HubState {
    MutableLiveData<Boolean> getLoadingIndicatorLiveData();

    MutableLiveData<Boolean> getGiftBanner();

    LiveData<Boolean> getProgressLiveData();

    LiveData<Boolean> getLoadingState();

    LiveData<Resource<List<HubItemView<?>>>> getHubItemsLiveData();

    void onSearchSubmitted();

    void onSearchCleared();

    void onSearchStarted();

    String getSearchHint();

    String getSearchTerm();

    GenresContract getSearchFilter();

    void openDocumentPage(int index, String title, ReaderActivity readerActivity);

    void loadDocument(int categoryId, ReaderActivity readerActivity);

    /** The base URL of the publications' images, or null before the catalogue is loaded. */
    String getBaseUrl();
}
