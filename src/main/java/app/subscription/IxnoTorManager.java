/*
 * Sends subscription orders to a Service. createOrder builds an XML parameter fragment for a
 * one-year subscription to a CID and requires the reply's status text to be exactly AddOrder OK.
 * deleteOrder sends the item id, and optionally the CID and supplement flags, for removal without
 * reading any reply status. createOrder then starts a background reload of all subscriptions
 * through SubscriptionRepository unless a ResponseException ended it, while deleteOrder leaves any
 * refresh to its caller.
 */
package app.subscription;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;

import app.access.Holder;
import app.account.ValueTextListener;
import app.logging.AppLog;
import text.Strings;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class IxnoTorManager {

    /**
     * @param cid               - CID
     * @param includeSupplements - Include supplements
     * @throws ResponseException if adding order failed
     */
    public void createOrder(String cid, boolean includeSupplements, Service service) throws ResponseException {
        try {
            // The start date is the current date in US month/day/year form; the same Calendar is
            // then moved forward one year for the end date, so a start of month M, day D, year Y
            // gives an end of M/D/(Y+1).
            Calendar date = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

            Holder<String> status = new Holder<>();
            String extraParam = "<activation-id>" + service.getActivationId() + "</activation-id>";
            extraParam += "<CID>" + cid + "</CID>";
            extraParam += "<subscribe-only>1</subscribe-only>";
            extraParam += "<start-date>" + sdf.format(date.getTime()) + "</start-date>";
            // Must come after the start date is formatted, because add changes date in place.
            date.add(Calendar.YEAR, 1);
            extraParam += "<end-date>" + sdf.format(date.getTime()) + "</end-date>";
            // includeSupplements is written as 1 or 0 inside the element.
            extraParam += String.format(Locale.US, "<include-supplements>%s</include-supplements>",
                    ((includeSupplements) ? "1" : "0"));
            // Sets print copies to 0 and the schedule flag to 1 for all seven days.
            extraParam += "<print-copies>0</print-copies><schedule-Mon>1</schedule-Mon><schedule-Tue>1</schedule-Tue><schedule-Wed>1</schedule-Wed><schedule-Thu>1</schedule-Thu>" + "" + "<schedule-Fri>1</schedule-Fri><schedule-Sat>1</schedule-Sat><schedule-Sun>1</schedule-Sun>";
            ServiceRequest request = new ServiceRequest("create-order2", false, false);

            // The status element's text is captured into the status holder when its end tag is
            // read, so performRequest has to fill it before the check below.
            request.responseElement
                    .getChild("status")
                    .setEndTextElementListener(new ValueTextListener(status, 14));
            request.extraParams = extraParam;
            request.performRequest(service, null, 30000);
            // Only the exact text AddOrder OK counts as success; a null status or any other text
            // raises ResponseException with code -1.
            if (!"AddOrder OK".equals(status.value)) {
                throw new ResponseException(-1, "Failed");
            }

        } catch (ResponseException ex){
            throw ex;
        } catch (Exception ex) {
            AppLog.logThrowable("IxnoTor", ex);
        }

        // subscribe() with no handlers starts the fetch and discards its result.
        SubscriptionRepository
                .loadSubscriptionsAsync()
                .subscribe();
    }

    /**
     * @param subId              - Subscription id
     * @param cid                - CID
     * @param includeSupplements  - Delete supplements
     * @param keepParentSupplement- delete only supplements for parent
     * @throws Exception - if deleting failed
     */
    public void deleteOrder(Service service, long subId, String cid, boolean includeSupplements,
                            boolean keepParentSupplement) throws Exception {
        ServiceRequest request = new ServiceRequest("delete-order", false, false);
        String extraParam = "<item-id>"
                + subId
                + "</item-id>";

        // The CID and supplement flag are sent only when includeSupplements is true, and
        // keepParentSupplement has an effect only in that case.
        if (includeSupplements) {
            extraParam += " <CID>"
                    + cid
                    + "</CID> <include-supplements>1</include-supplements>";
            if (keepParentSupplement) {
                extraParam =
                        Strings.concat(extraParam, " <keep-parent>1</keep-parent>");
            }
        }
        request.extraParams = extraParam;
        // Any failure comes from performRequest itself, because unlike createOrder this method
        // reads no status text from the reply.
        request.performRequest(service, null, 30000);
    }
}
