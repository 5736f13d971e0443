/*
 * Queries the catalog for publications and parses the JSON answer into Publication objects.
 * searchPublications builds the request from the query, the offset, a page size taken from the
 * cache's limit and an order derived from the chosen sort. The response goes to an inner function
 * that walks the items array and hands each object to a PublicationMapper. That mapper calls back
 * into parseIssue for the nested latest issue, whose date is read with the shared DATE_FORMAT.
 * Items that fail to parse are skipped, so one bad item does not fail the whole search.
 */
package app.catalog5;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import jk.v_2;

import kotlin.collections.CollectionsKt;

import kotlin.NoWhenBranchMatchedException;

import io.reactivex.functions.Function;

import app.model.Issue;
import app.model.Publication;

import app.cache.BoundedCache;

public final class PublicationRepository {
    /**
     * Used by every parseIssue call. It expects text made of year-month-day, a literal T,
     * hours:minutes:seconds and a trailing Z.
     */
    public static final SimpleDateFormat DATE_FORMAT;
    /**
     * Only its limit is read here, and it serves as the page size of each search.
     */
    public final BoundedCache api;

    public PublicationRepository(BoundedCache boundedCache) {
        this.api = boundedCache;
    }

    static {
        // The 'Z' is a literal, so the format's time zone is set to UTC explicitly.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        DATE_FORMAT = simpleDateFormat;
    }

    /**
     * Returns null instead of throwing: a missing id, cid or issueDate, a wrong type, or a date
     * that does not match DATE_FORMAT all land in the catch.
     */
    public final Issue parseIssue(final JsonObject jsonObject) {
        try {
            JsonElement idElement = jsonObject.get("id");
            JsonElement cidElement = jsonObject.get("cid");
            Date parsedDate = DATE_FORMAT.parse((jsonObject.get("issueDate")).getAsString());
            int id = idElement.getAsInt();
            String cid = cidElement.getAsString();
            return new Issue(id, cid, parsedDate);
        } catch (final Exception e) {
            return null;
        }
    }

    /**
     * Asks for api.limit items starting at offset. The returned list can be shorter because items
     * that cannot be parsed are dropped.
     */
    public final v_2<List<Publication>> searchPublications(final Service service, final String query, final int offset, final PublicationSort publicationSort) {
        final ApiRequest serviceRequest = new ApiRequest(service, "catalog/publications");
        serviceRequest.uriBuilder.appendQueryParameter("q", query);
        final String offsetValue = String.valueOf(offset);
        serviceRequest.uriBuilder.appendQueryParameter("offset", offsetValue == null ? "" : offsetValue);
        final String limitValue = String.valueOf(this.api.limit);
        serviceRequest.uriBuilder.appendQueryParameter("limit", limitValue != null ? limitValue : "");
        final String orderBy;
        // Maps the sort to the server's orderBy value; for example, Alphabet gives name asc. A
        // null sort throws a NullPointerException at the switch.
        switch (publicationSort) {
            default: {
                throw new NoWhenBranchMatchedException();
            }
            case PublishingDate: {
                orderBy = "latestIssueDate desc";
                break;
            }
            case Relevance: {
                orderBy = "searchrank desc";
                break;
            }
            case Alphabet: {
                orderBy = "name asc";
                break;
            }
        }
        serviceRequest.uriBuilder.appendQueryParameter("orderBy", orderBy);
        // A missing or non-array "items" yields CollectionsKt.emptyList() instead of a list.
        return serviceRequest.execute().p(new Function() {
            @Override
            public Object apply(Object obj) {
                JsonElement jsonElement = (JsonElement) obj;
                Object result;
                if (jsonElement.isJsonObject()) {
                    // One mapper is made per response and bound to this repository so that it can
                    // reach parseIssue.
                    PublicationMapper mapper = new PublicationMapper(PublicationRepository.this);
                    if (jsonElement.isJsonObject()) {
                        JsonObject asJsonObject = jsonElement.getAsJsonObject();
                        if (asJsonObject.has("items")) {
                            JsonElement listObject = asJsonObject.get("items");
                            if (listObject.isJsonArray()) {
                                JsonArray asJsonArray = listObject.getAsJsonArray();
                                ArrayList arrayList = new ArrayList();
                                result = arrayList;
                                for (JsonElement item : asJsonArray) {
                                    // Entries in items that are not objects are ignored. A null
                                    // from the mapper means the item was incomplete or malformed.
                                    if (item.isJsonObject()) {
                                        JsonObject itemObject = item.getAsJsonObject();
                                        Publication publication = (Publication) mapper.invoke(itemObject);
                                        if (publication != null) {
                                            arrayList.add(publication);
                                        }
                                    }
                                }
                                return result;
                            }
                        }
                    }
                    result = CollectionsKt.emptyList();
                } else {
                    result = CollectionsKt.emptyList();
                }
                return result;
            }
        });
    }

    /**
     * Order in which search results come back; each value has its own orderBy string in
     * searchPublications.
     */
    public enum PublicationSort {
        Relevance,
        Alphabet,
        PublishingDate
    }
}
