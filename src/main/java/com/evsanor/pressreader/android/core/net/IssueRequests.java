package com.evsanor.pressreader.android.core.net;

import android.net.Uri;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonElement;

/**
 * Catalogue calls about issues.
 */
public final class IssueRequests {

    private IssueRequests() {
    }

    /** The issue a page set belongs to: an object whose "issue" field references the issue. */
    public static jk.v_2<JsonElement> getIssueInfo(Service service, String pageSetId) {
        return new ApiRequest(service, "catalog/v1/pagesets/" + Uri.encode(pageSetId)).get();
    }
}
