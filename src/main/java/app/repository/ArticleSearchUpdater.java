/*
 * Handles a later page of article search results. It acts only while the owner's live data still
 * holds the Loading value that this consumer captured. It then joins the articles already shown,
 * the owner's overflow articles and the new page, and publishes the combined list as a Success. A
 * page that arrives after another request has replaced that Loading value is dropped, so a stale
 * page never overwrites newer results.
 */
package app.repository;

import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult;
import app.access.Resource;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;
import app.search.SearchRequest;

import java.util.ArrayList;
import java.util.List;

public final class ArticleSearchUpdater<T> implements Consumer {
    public final SearchViewModel2 owner;
    public final Resource.Loading expectedResult;
    public final List previousArticles;

    public ArticleSearchUpdater(SearchViewModel2 viewModel, Resource.Loading loading, List articles) {
        this.owner = viewModel;
        this.expectedResult = loading;
        this.previousArticles = articles;
    }

    @Override
    public void accept(Object o) {
        List newArticles = (List) o;
        // Compares with equals against the Loading captured at request time. A mismatch means the
        // search changed or was reset in the meantime, so the page is ignored.
        if (Intrinsics.areEqual(owner.articlesSearchResult.getValue(), expectedResult)) {
            ArrayList combinedList = new ArrayList<>();
            combinedList.addAll(previousArticles);
            combinedList.addAll(owner.overflowArticles);
            SearchViewModel2.appendPage(owner, combinedList, newArticles);
            androidx.lifecycle.MutableLiveData<Resource<ArticlesSearchResult>> liveData = owner.articlesSearchResult;
            // The number of articles shown before this page is taken from the captured list and
            // stored in the result next to the combined list.
            int size = previousArticles.size();
            SearchRequest searchRequest = owner.searchArticleParams;
            // searchArticleParams must be set before any page is requested. If it is null, this
            // throws Kotlin's uninitialized-property exception naming the field.
            if (searchRequest == null) {
                Intrinsics.throwUninitializedPropertyAccessException("searchArticleParams");
                throw null;
            }
            String text = searchRequest.params.getText();
            Intrinsics.checkNotNullExpressionValue(text, "searchArticleParams.params.text");

            liveData.setValue(new Resource.Success<>(new ArticlesSearchResult(combinedList, size, text), false, 2));
        }
    }

}
