/*
 * Maps an incoming deep-link URI to an internal URI delivered as a Single. The query parameters
 * are copied and the path is tested against patterns in a fixed order; the first match chooses the
 * internal path. Most matches are answered at once. A catalog path or a country and publication
 * path instead calls the server, with CatalogItemUriMapper or OpenPublicationMapper building the
 * result and NavigationErrorFallback or ResolveErrorFallback turning a Throwable into the URI
 * built so far.
 */
package app.deeplink;

import android.net.Uri;
import android.text.TextUtils;

import app.account3.ServiceLookup;
import app.di.AppContainer;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jk.Single;

import kotlin.text.StringsKt;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

public final class DeepLinkResolver<T, R> implements Function<T, R> {

    public final DeepLinkRouter router;

    public DeepLinkResolver(DeepLinkRouter router) {
        this.router = router;
    }

    @Override
    public Object apply(Object o) {
        Uri deepCommandUri = (Uri) o;
        Single observable;
        Intrinsics.checkNotNullParameter(deepCommandUri, "deepCommandUri1");
        // The rebuilt URI has no scheme or authority, only the copied query and a new path.
        Uri.Builder rebuiltUri = new Uri.Builder();
        Set<String> queryNames = deepCommandUri.getQueryParameterNames();
        // Each name keeps only its first value, since getQueryParameter returns that; a=1&a=2
        // becomes a=1.
        for (String qName : queryNames) {
            rebuiltUri.appendQueryParameter(qName, deepCommandUri.getQueryParameter(qName));
        }
        String path = deepCommandUri.getPath();
        // Checked first and ignoring case, so /HOTSPOT/MAP also opens hotspot_map.
        if (StringsKt.equals("/hotspot/map", path, true)) {
            rebuiltUri.path("hotspot_map");
            observable = Single.o(rebuiltUri.build());
        } else {
            Matcher matcher2 = Pattern.compile("/@([^/]+)/?(.*)").matcher(path);
            if (matcher2.matches()) {
                // /@name/rest gives profileId=name and bookmarkId=rest; for /@name or /@name/ the
                // bookmarkId is empty.
                rebuiltUri.path("channel").appendQueryParameter("profileId", matcher2.group(1)).appendQueryParameter("bookmarkId", matcher2.group(2));
                observable = Single.o(rebuiltUri.build());
            } else {
                Matcher matcher3 = Pattern.compile("/opinion/(.+)", 2).matcher(path);
                if (matcher3.matches()) {
                    // trends in any letter case opens opinion_trends. Any other name, which may
                    // hold slashes because .+ matches them, becomes the name parameter.
                    if (!StringsKt.equals("trends", matcher3.group(1), true)) {
                        rebuiltUri.path("opinion").appendQueryParameter("name", matcher3.group(1));
                    } else {
                        rebuiltUri.path("opinion_trends");
                    }
                    observable = Single.o(rebuiltUri.build());
                } else {
                    Matcher matcher4 = Pattern.compile("/catalog/?(.*)", 2).matcher(path);
                    if (matcher4.matches()) {
                        // The path is set before the lookup so the mapper and the fallback both
                        // start from publications.
                        rebuiltUri.path("publications");
                        // An empty group means /catalog or /catalog/, which opens publications
                        // with no server call.
                        if (!TextUtils.isEmpty(matcher4.group(1))) {
                            DeepLinkRouter handler = this.router;
                            String catalogPath = matcher4.group(1);
                            Intrinsics.checkNotNullExpressionValue(catalogPath, "catalog.group(1)");
                            Objects.requireNonNull(handler);
                            Service service1 = ServiceLookup.getService("ServiceLocator.getInstance()");
                            // Asks the server to resolve the catalog path, preferring a category;
                            // /catalog/business sends pathUri=business.
                            ApiRequest serviceRequest = new ApiRequest(service1, "catalog/navigationpath");
                            serviceRequest.uriBuilder.appendQueryParameter("prefer", "Category");
                            serviceRequest.uriBuilder.appendQueryParameter("pathUri", catalogPath);
                            observable = serviceRequest.execute().p(new CatalogItemUriMapper<>(rebuiltUri)).r(new NavigationErrorFallback<>(rebuiltUri));
                        } else {
                            observable = Single.o(rebuiltUri.build());
                        }
                    } else {
                        // Matches two or three segments with an optional textview after them, read
                        // as country, publication and an optional third segment. A path such as
                        // /a/b/1/2 fails here because its fourth segment is not textview, so it
                        // reaches the article pattern below.
                        Matcher matcher5 = Pattern.compile("/([^/]+)/([^/]+)/?([^/]*)/?(textview)?", 2).matcher(path);
                        if (matcher5.matches()) {
                            DeepLinkRouter handler = this.router;
                            Objects.requireNonNull(handler);
                            // Unlike the catalog branch, this request takes its service from the
                            // session store.
                            Service service2 = AppContainer.getInstance().getSessionStore().getService();
                            String countryName = matcher5.group(1);
                            String publicationName = matcher5.group(2);
                            ApiRequest serviceRequest2 = new ApiRequest(service2, "client/route/publication/ResolveByCountryAndPublicationName");
                            serviceRequest2.uriBuilder.appendQueryParameter("country", countryName == null ? "" : countryName);
                            serviceRequest2.uriBuilder.appendQueryParameter("publication", publicationName == null ? "" : publicationName);
                            observable = serviceRequest2.execute().p(new OpenPublicationMapper<>(rebuiltUri, matcher5)).r(new ResolveErrorFallback<>(rebuiltUri));
                        } else {
                            // /x/y/5/42 opens news_feed with articleId=42; the third number is not
                            // passed on.
                            Matcher matcher6 = Pattern.compile("/([^/]+)/([^/]+)/(\\d+)/(\\d+)", 2).matcher(path);
                            if (matcher6.matches()) {
                                rebuiltUri.path("news_feed");
                                rebuiltUri.appendQueryParameter("articleId", matcher6.group(4));
                                observable = Single.o(rebuiltUri.build());
                            } else {
                                // Unmatched paths yield the copied query with no path.
                                observable = Single.o(rebuiltUri.build());
                            }
                        }
                    }
                }
            }
        }
        return observable;
    }
}
