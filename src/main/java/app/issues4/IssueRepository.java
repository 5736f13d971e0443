/*
 * Requests the issue list for a CID and a date. fetchIssues builds an XML fragment from its
 * arguments and the PurchaseSyncConfig, then sends it as a get-issues Request through SoapClient,
 * using the service's activation. The reply goes to IssuesResponseMapper together with this
 * repository, the date, the service and both flags. As a side effect it can read a flag in shared
 * preferences and write it back as false.
 */
package app.issues4;

import android.content.SharedPreferences;

import app.access.PurchaseReceipt;

import app.account.xml.ConfigConverter;
import android.support.v4.media.StringBuilders;
import app.network.SoapClient;
import app.network.request.Request;
import text.Strings;
import app.sync.PurchaseSyncConfig;
import billing3.StringUtils;
import app.worker.PreferenceUtils;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import jk.v_2;

import u5.d1_2;

public final class IssueRepository {
    public final PurchaseSyncConfig config;
    public final ConfigConverter analytics;

    public IssueRepository(PurchaseSyncConfig purchaseSyncConfig, ConfigConverter analytics) {
        this.config = purchaseSyncConfig;
        this.analytics = analytics;
    }

    public final v_2<GetIssuesResponse> fetchIssues(
            String cid,
            Date date,
            boolean includeSupplements,
            Service service,
            PurchaseReceipt fragmentManager,
            boolean skipMessageQueue)
    {
        String push;
        d1_2.n(cid, "cid");
        d1_2.n(date, "date");
        d1_2.n(service, "service");
        PurchaseSyncConfig purchaseSyncConfig = this.config;
        // Fails with NullPointerException before any work if the repository was built without a
        // config.
        Objects.requireNonNull(purchaseSyncConfig);

        StringBuilder sb = new StringBuilder();
        sb.append("<CID>");
        sb.append(cid);
        sb.append("</CID>");
        sb.append("<issueDate>");
        // Locale.US keeps the digits ASCII whatever the device locale, giving a four-digit year,
        // then a two-digit month and day, joined by hyphens.
        sb.append(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date));
        sb.append("</issueDate>");
        // The supplements and skip-message-queue flags are each sent when set, supplements first.
        // skipMessageQueue is also passed to the response mapper.
        sb.append(includeSupplements ? "<include-supplements>1</include-supplements>" : "").append(skipMessageQueue ? "<skip-message-queue>1</skip-message-queue>" : "");
        push = sb.toString();
        // When config.enabled is true, a store tag follows the two optional flags.
        if (purchaseSyncConfig.enabled) {
            push = Strings.concat(push, "<google-store>1</google-store>");
        }
        // For services that pass this check, the advertising and vendor ids from config.settings
        // are appended as two elements, advertising-id first.
        if (service.isPressDisplay()) {
            push = StringUtils.appendAndBuild(StringBuilders.of(StringUtils.appendAndBuild(StringBuilders.of(push, "<advertising-id>"), purchaseSyncConfig.settings.advertisingId, "</advertising-id>"), "<vendor-id>"), purchaseSyncConfig.settings.vendorId, "</vendor-id>");
            // Mode 0 is Context.MODE_PRIVATE.
            SharedPreferences storage = purchaseSyncConfig.context.getSharedPreferences("BranchAnalytics", 0);
            // The force-update-ids tag is sent only while the ForceUpdatingIds preference is true.
            // After the tag is added, the key is written back as false, so later requests leave it
            // out until something sets it again.
            if (storage.getBoolean("ForceUpdatingIds", false)) {
                push = Strings.concat(push, "<force-update-ids>1</force-update-ids>");
                PreferenceUtils.putBoolean2(storage, "ForceUpdatingIds", false);
            }
        }

        // The flag argument 24 overrides the two false arguments: bits 0x8 and 0x10 make the
        // request authenticated and queued. Bit 0x4 is clear, so the built body is kept.
        Request request = new Request(service.getSummary(), "get-issues", push, false, false, 24);
        v_2<GetIssuesResponse> pressDisplayIssues = SoapClient.createRequest(purchaseSyncConfig.requestHelper, request, null, 0L, 6).p(new IssuesResponseMapper<>(
                this,
                date,
                null,
                service,
                includeSupplements,
                skipMessageQueue
        )).q(fl.a_2.b);
        return pressDisplayIssues;
    }
}
