/*
 * Fetches the issue dates for a set of publication CIDs from the service and returns them sorted.
 * call builds a tagged parameter string from the fields and sends it as a get-multiple-issue-dates
 * ServiceRequest. It collects the answer through two SAX listeners on the response's date element,
 * which share one Holder; the start listener also gets the result list. The Date is taken from its
 * ref only when call runs.
 */
package app.repository;

import android.sax.Element;
import android.text.TextUtils;

import app.access.Holder;
import app.account.ValueTextListener;
import app.library.parse.IssueDateStartListener;
import app.worker.ComparatorHolder;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

public final class IssueDatesCallable implements Callable<List<IssueDateInfo>> {

    public final LatestIssuesRepository owner;
    public final List cids;
    public final kotlin.jvm.internal.Ref.ObjectRef endDateRef;
    /**
     * Despite its name, only a switch: when true, call uses owner.pageSize as the page size, and
     * when false neither page-size nor end-date is sent.
     */
    public final boolean pageSize;
    public final int skip;
    public final kotlin.Pair serviceRef;

    public IssueDatesCallable(LatestIssuesRepository repository, List list, kotlin.jvm.internal.Ref.ObjectRef holder, boolean flag, int i, kotlin.Pair service) {
        this.owner = repository;
        this.cids = list;
        this.endDateRef = holder;
        this.pageSize = flag;
        this.skip = i;
        this.serviceRef = service;
    }

    @Override
    public List<IssueDateInfo> call() throws Exception {
        List cidList = cids;
        // Read at call time, so whatever the ref's element holds then is what gets sent.
        Date date = (Date) endDateRef.element;
        boolean diff = pageSize;
        int j;
        if (!diff) {
            j = 0;
        } else {
            j = owner.pageSize;
        }
        int k = skip;
        Service service3 = (Service) serviceRef.getFirst();
        StringBuilder sb = new StringBuilder();
        sb.append("<CIDs>");
        sb.append(TextUtils.join(",", cidList));
        sb.append("</CIDs>");
        String str = sb.toString();
        String paramBody = str;
        // Paging tags go out only when the switch is on and owner.pageSize is positive; otherwise
        // the end date is dropped too. Example: CIDs a and b, switch on, pageSize 10, no date,
        // skip 5 gives <CIDs>a,b</CIDs><page-size>10</page-size><skip>5</skip>.
        if (j > 0) {
            if (date != null) {
                paramBody = paramBody + "<end-date>" + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date) + "</end-date>";
            }
            paramBody = paramBody + "<page-size>" + j + "</page-size>";
        }

        // skip is sent in every case, zero included.
        paramBody = paramBody + "<skip>" + k + "</skip>";

        ArrayList issueDateRefs = new ArrayList();

        final Holder holder = new Holder<>();
        issueDateRefs.clear();
        final ServiceRequest request = new ServiceRequest("get-multiple-issue-dates", false, false);

        request.extraParams = paramBody;

        final Element responseElement = request.responseElement;
        final Element dateElementWrapper = responseElement.getChild("date");

        final IssueDateStartListener startListener = new IssueDateStartListener(holder, issueDateRefs, 2);
        dateElementWrapper.setStartElementListener(startListener);
        final ValueTextListener textListener = new ValueTextListener(holder, 22);

        dateElementWrapper.setEndTextElementListener(textListener);

        request.performRequest(service3, null, 30000);
        // Sorted after performRequest returns, with the shared comparator, so callers get that
        // order whatever order the response had.
        Collections.sort(issueDateRefs, ComparatorHolder.comparator);
        return issueDateRefs;
    }

    /** Takes the end date itself; the Kotlin caller holds it in a plain local. */
    public IssueDatesCallable(LatestIssuesRepository repository, List list, Date endDate, boolean flag, int i, kotlin.Pair service) {
        this(repository, list, refOf(endDate), flag, i, service);
    }

    /**
     * Wraps the date in a new ref for the secondary constructor; a null date leaves the element
     * null, so no end-date tag is sent.
     */
    static kotlin.jvm.internal.Ref.ObjectRef refOf(Date date) {
        kotlin.jvm.internal.Ref.ObjectRef ref = new kotlin.jvm.internal.Ref.ObjectRef();
        ref.element = date;
        return ref;
    }
}
