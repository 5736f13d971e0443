/*
 * Feed of one home-feed category, paged by a numeric offset against the categories API. loadPage
 * either passes on the items already held, when offset trails them, or requests the next 20 items.
 * CategoryPageMapper in mode 0 parses the reply and raises offset, and in mode 1 it tags article
 * items with the section. addItems keeps the held items and offset aligned.
 */
package app.articles;

import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;

import java.util.List;
import java.util.Locale;

import app.di.AppContainer;
import app.catalog2.HomeFeedApi;
import app.fensator.ResultMapper;
import app.reading.widgets.PageFitSelector;
import app.task.ServiceLocator;
import feed.items.FeedItem;
import io.reactivex.schedulers.Schedulers;

public class CategoryFeed extends FeedProvider {
    public final String categoryId;
    public PageFitSelector cache = AppContainer.getInstance().component.accountProvider.get();
    public final String localeName;
    public final String locale;
    /**
     * Count of items taken from the server. CategoryPageMapper mode 0 adds each page's id count to
     * it, and it is sent as the offset query value.
     */
    public int offset;
    /**
     * Kept so CategoryPageMapper mode 1 can attach it to the article items of each page.
     */
    public HomeFeedSection section;
    public final Integer sectionOrder;
    public final String title;

    public CategoryFeed(Service service, HomeFeedSection section, String categoryId) {
        super(service);
        String paperName;
        String title = section.title;
        String locale = section.locale;
        Integer order = section.order;
        this.categoryId = categoryId;
        this.locale = locale;
        if (this.locale != null) {
            // A tag like "en-CA" splits into language and country, and the country's display name,
            // in the device's default language, is appended directly after the title. A tag with
            // no dash, such as "en", leaves the title as given and localeName null.
            String[] localeArr = this.locale.split("-");
            if (localeArr.length > 1) {
                this.localeName = new Locale(localeArr[0], localeArr[1]).getDisplayCountry();
                paperName = (title + "" + this.localeName);
            } else {
                this.localeName = null;
                paperName = title;
            }
        } else {
            paperName = title;
            this.localeName = null;
        }
        this.title = paperName;
        this.sectionOrder = order;
        this.section = section;
    }

    /**
     * Interest feeds are opened with the interest's numeric id as the category; other categories
     * have text ids.
     */
    public boolean isInterest() {
        return categoryId != null && categoryId.matches("\\d+");
    }

    public int getInterestId() {
        // Returns -1 for text category ids, so callers need no parsing of their own.
        return isInterest() ? Integer.parseInt(categoryId) : -1;
    }

    public Boolean hasSectionOrder() {
        return this.sectionOrder != null;
    }

    // Appends the page only when the offset has caught up with the loaded items.
    @Override
    public void addItems(List<FeedItem> newItems) {
        // When offset still trails the held items, the new page is dropped and offset jumps to the
        // list size, so the next loadPage goes to the server.
        if (this.offset >= this.items.size()) {
            this.items.addAll(newItems);
        } else {
            this.offset = this.items.size();
        }
    }

    @Override
    public jk.p_2<List<FeedItem>> loadPage() {
        jk.v_2 fetchObs;
        // Offset behind the held items means those items are passed on again instead of making a
        // request.
        if (this.offset < this.items.size()) {
            fetchObs = jk.v_2.o(this.items);
        } else {
            String path;
            int pageOffset = this.offset;
            String id = this.categoryId;
            String localeCode = this.locale;
            Object lock = HomeFeedApi.cacheLock;
            // An empty or null locale selects the path without a locale segment. For id "sports",
            // no locale and offset 40, the request is v1/categories/sports/feed/items with
            // limit=20, offset=40 and articleFields=3439.
            if (TextUtils.isEmpty(localeCode)) {
                path = String.format("v1/categories/%s/feed/items", new Object[]{id});
            } else {
                path = String.format("v1/categories/%s/locales/%s/feed/items", new Object[]{id, localeCode});
            }
            ApiRequest request = new ApiRequest(ServiceLocator.currentService(), path);
            String limitKey = "limit";
            String limit = String.valueOf(20);
            if (limit == null) {
                limit = "";
            }
            request.uriBuilder.appendQueryParameter(limitKey, limit);
            String offsetKey = "offset";
            String offsetValue = String.valueOf(pageOffset);
            if (offsetValue == null) {
                offsetValue = "";
            }
            request.uriBuilder.appendQueryParameter(offsetKey, offsetValue);
            String fieldsKey = "articleFields";
            String fields = Integer.toString(3439);
            if (fields == null) {
                fields = "";
            }
            request.uriBuilder.appendQueryParameter(fieldsKey, fields);
            jk.v_2 response = request.execute().t(3L).q(Schedulers.computation());
            fetchObs = new wk.l_2<>(response, new CategoryPageMapper(this, 0));
        }
        // Both branches go through CategoryPageMapper mode 1, so article items get the section
        // whether they were fetched or reused.
        return new wk.l_2<>(fetchObs, new CategoryPageMapper(this, 1)).A();
    }

    @Override
    public jk.p_2<List<FeedItem>> loadRelatedData(List<FeedItem> items) {
        return super.loadRelatedData(items).g(new ResultMapper(this, items));
    }

    @Override
    public String getSource() {
        return "categories";
    }
}
