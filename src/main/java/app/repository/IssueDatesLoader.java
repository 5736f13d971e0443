/*
 * Fetches the issue dates of one publication with a get-issue-dates service request and returns
 * them sorted. call builds the request's extra parameters from the first id, an optional end date
 * and an optional limit. It attaches listeners that turn each date element into an IssueDateInfo,
 * sorts the list with ISSUE_DATE and drops dates after the end date. The Service comes from the
 * first element of the key pair.
 */
package app.repository;

import android.sax.Element;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import comparators.SortComparators;
import app.access.Holder;
import app.account.ValueTextListener;
import app.library.parse.IssueDateStartListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import kotlin.collections.CollectionsKt;

public final class IssueDatesLoader implements Callable<List<IssueDateInfo>> {
    public final LatestIssuesRepository repository;
    public final List ids;
    public final kotlin.Pair key;
    public final boolean useLimit;
    /**
     * Read only when call runs, so a value put into the ref after construction but before call is
     * the one used.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef endDate;

    public IssueDatesLoader(LatestIssuesRepository latestIssuesRepository, List list, kotlin.Pair key, boolean useLimit, kotlin.jvm.internal.Ref.ObjectRef endDate) {
        this.repository = latestIssuesRepository;
        this.ids = list;
        this.key = key;
        this.useLimit = useLimit;
        this.endDate = endDate;
    }

    @Override
    public List<IssueDateInfo> call() throws Exception {
        // Only the first id is used; an empty list makes first throw NoSuchElementException.
        String str = (String) CollectionsKt.first(this.ids);
        Service service = (Service) this.key.getFirst();
        // Without useLimit, i is 0 and no limit tag is added.
        int i = this.useLimit ? this.repository.pageSize : 0;
        Date date = (Date) this.endDate.element;
        String params = ("" + str + "");
        if (date != null) {
            StringBuilder builder = android.support.v4.media.StringBuilders.of(params, "<end-date>");
            // US-locale year-month-day with zero-padded month and day, closed by the end-date tag.
            builder.append(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date));
            builder.append("</end-date>");
            params = builder.toString();
        }
        String str2 = kotlin.jvm.internal.Intrinsics.stringPlus(params, "<format>simple</format>");
        if (i > 0) {
            // For example, a pageSize of 20 appends "<limit>20</limit>" after the format tag.
            str2 = str2 + "<limit>" + i + "</limit>";
        }
        ArrayList arrayList = new ArrayList();
        Holder holder = new Holder<>();
        arrayList.clear();
        ServiceRequest serviceRequest = new ServiceRequest("get-issue-dates", false, false);
        serviceRequest.extraParams = str2;
        Element child = serviceRequest.responseElement.getChild("date");
        // The holder is shared by the start and text listeners, which fill arrayList from each
        // date element.
        child.setStartElementListener(new IssueDateStartListener(holder, arrayList, 1));
        child.setEndTextElementListener(new ValueTextListener(holder, 21));
        serviceRequest.performRequest(service, null, 30000);
        // Sorts in place whatever the request collected, including an empty list.
        Collections.sort(arrayList, SortComparators.ISSUE_DATE);
        // Without an end date, the full sorted list is returned.
        if (date == null) {
            return arrayList;
        }
        ArrayList arrayList2 = new ArrayList();
        for (IssueDateInfo info : (ArrayList<IssueDateInfo>) arrayList) {
            // Dates equal to the end date are kept and only later ones dropped; the sorted order
            // carries over.
            if (!info.date.after(date)) {
                arrayList2.add(info);
            }
        }
        return arrayList2;
    }

    /** Takes the end date itself; the Kotlin caller holds it in a plain local. */
    public IssueDatesLoader(LatestIssuesRepository latestIssuesRepository, List list, kotlin.Pair key, boolean useLimit, Date endDate) {
        this(latestIssuesRepository, list, key, useLimit, IssueDatesCallable.refOf(endDate));
    }
}
