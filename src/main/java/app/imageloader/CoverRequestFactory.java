/*
 * Builds Glide bitmap requests for one newspaper issue's cover. It holds a Newspaper, either taken
 * from the catalog or assembled from library info with the current service's id. findServiceUrl
 * picks a base thumbnail url from the item's services, and buildQueryUrl builds the query (cid,
 * page 1, date, query params, extra query, width). ThumbnailLink.createWithThumbnail joins the two
 * into the model that Glide loads. requestWithSize adds a smaller thumbnail request built from a
 * clone carrying the given size.
 */
package app.imageloader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.access.ServiceReachability;
import app.catalog2.ImageUrlService;
import app.task.ServiceLocator;
import app.image.ThumbnailLink;

public class CoverRequestFactory extends RequestFactory {

    public final Newspaper catalogItem;

    /**
     * Only cid and issue date come from the library entry. The service id is the currently
     * selected service's, and other Newspaper fields such as linkedItems keep their defaults.
     */
    public CoverRequestFactory(NewspaperInfo library) {
        super();
        this.catalogItem = new Newspaper();
        catalogItem.cid = library.cid;
        catalogItem.issueDate = library.issueDate;
        catalogItem.serviceId = ServiceLocator.currentService().serviceId;
    }

    public CoverRequestFactory(Newspaper item) {
        catalogItem = item;
    }

    @Override
    public RequestBuilder<Bitmap> request(View view) {
        return requestFor(findServiceUrl(), view);
    }

    /**
     * The request manager is taken for the activity, so Glide ties the load to that activity's
     * lifecycle rather than to a view.
     */
    public RequestBuilder<Bitmap> requestForActivity(Activity activity) {
        String serviceUrl = findServiceUrl();
        return Glide.get(activity).getRequestManagerRetriever().get(activity).asBitmap()
                .load(ThumbnailLink.createWithThumbnail(serviceUrl, buildQueryUrl()));
    }

    public RequestBuilder<Bitmap> requestWithSize(View view, int size) {
        String serviceUrl = findServiceUrl();
        RequestBuilder<Bitmap> request = requestFor(serviceUrl, view);
        // The size goes on a clone, so this factory's own size and the main request's width are
        // unchanged. Glide shows the thumbnail until the main request completes. A size of 0 or
        // less returns the plain request.
        if (size > 0) {
            CoverRequestFactory factory = (CoverRequestFactory) clone();
            factory.size = size;
            return request.thumbnail(Glide.with(view).asBitmap().load(ThumbnailLink.createWithThumbnail(serviceUrl, factory.buildQueryUrl())));
        }
        return request;
    }

    public RequestBuilder<Bitmap> requestFor(String serviceUrl, View view) {
        return Glide.with(view).asBitmap().load(ThumbnailLink.createWithThumbnail(serviceUrl, buildQueryUrl()));
    }

    /**
     * Services are walked in reachability order. The first one that carries this issue date and
     * service id with a non-empty thumbnail url wins at once. Non-matching services are kept, in
     * order, as fallbacks. A matching service with an empty url goes into neither group. Example:
     * sorted [A (no match, url), B (match, url)] gives B even though A is more reachable. With no
     * issue date nothing matches, so the first reachable service with a url is used. The result is
     * null when no service has a url.
     */
    public final String findServiceUrl() {
        Service actualService = null;
        ServiceReachability reachability = ServiceLocator.getInstance().getClips();
        final ArrayList<Service> services = new ArrayList<>(catalogItem.getServices());
        reachability.sortByReachability(services, null);
        final ArrayList<Service> services2 = new ArrayList<>();
        for (final Service serviceBase : services) {
            // a service matches when it carries this issue or one of its linked items on the same date
            boolean matches = false;
            final Date date = catalogItem.issueDate;
            if (date != null && serviceBase != null) {
                final List<Newspaper> items = new ArrayList<>();
                items.add(catalogItem);
                if (catalogItem.linkedItems != null && !catalogItem.linkedItems.isEmpty()) {
                    items.addAll(catalogItem.linkedItems);
                }
                for (final Newspaper item : items) {
                    if (date.equals(item.issueDate) && serviceBase.serviceId == item.serviceId) {
                        matches = true;
                        break;
                    }
                }
            }
            if (!matches) {
                services2.add(serviceBase);
            } else if (!TextUtils.isEmpty(ImageUrlService.getThumbnailUrl(serviceBase).getUrl())) {
                actualService = serviceBase;
                break;
            }
        }
        Iterator<Service> iterator = services2.iterator();
        while (iterator.hasNext() && actualService == null) {
            Service serviceBase2 = iterator.next();
            if (!TextUtils.isEmpty(ImageUrlService.getThumbnailUrl(serviceBase2).getUrl()))
                actualService = serviceBase2;
        }
        return actualService != null ? ImageUrlService.getThumbnailUrl(actualService).getUrl() : null;
    }


    /**
     * Integer.MIN_VALUE marks "no size". For example, a size of 200 rounds to 180, because
     * 200-180=20 is less than 240-200=40.
     */
    public int getTargetSize() {
        return (size > 0) ? SizeRounder.nearestStepDp(size) : Integer.MIN_VALUE;
    }

    /**
     * The query always names page 1. A date is added only when the issue has one.
     */
    public String buildQueryUrl() {
        final Date date = this.catalogItem.issueDate;
        final StringBuilder sb = new StringBuilder("" + catalogItem.cid);
        sb.append("&page=1");
        if (date != null) {
            sb.append("&date=");
            sb.append(new SimpleDateFormat("", Locale.US).format(date));
        }
        sb.append("");
        sb.append(catalogItem.queryParams);
        if (!TextUtils.isEmpty(this.catalogItem.extraQuery)) {
            sb.append("");
            sb.append(this.catalogItem.extraQuery);
        }
        // The width is added only for a positive size, and it is the rounded step, not the raw
        // size. For example, a size of 500 gives &width=480, because 500-480=20 is less than
        // 640-500=140.
        if (this.size > 0) {
            sb.append("&width=");
            sb.append(this.getTargetSize());
        }
        return sb.toString();
    }
}
