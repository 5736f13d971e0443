/*
 * Holds a subscription list, the user profile fields and an issues response, and derives
 * visibleSubscriptions from them once in the constructor. It keeps only featured subscriptions
 * when the response settings ask for that, and otherwise keeps the non-hidden ones.
 */
package app.issues;

import android.util.SparseArray;

import registration.RegistrationField;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.registration.Subscription;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class IssueSubscriptions
{

    public IssueSubscriptions(List<? extends Subscription> list, SparseArray<RegistrationField> sparsearray, GetIssuesResponse getissuesresponse)
    {
        Intrinsics.checkNotNullParameter(getissuesresponse, "getIssuesResponse");
        subscriptions = (List<Subscription>) list;
        userProfile = sparsearray;
        getIssuesResponse = getissuesresponse;
        visibleSubscriptions = new ArrayList<>();
        // In featured-only mode no fallback runs, so the visible list may stay empty.
        if (getissuesresponse.settings.isFeaturedOnly())
        {
            for (Subscription subscription : list)
            {
                if (subscription.isFeatured)
                {
                    visibleSubscriptions.add(subscription);
                }
            }
        } else
        if (!list.isEmpty())
        {
            for (Subscription subscription : list)
            {
                if (!subscription.isHidden())
                {
                    visibleSubscriptions.add(subscription);
                }
            }
            // Falls back to the first subscription when every one is hidden
            if (visibleSubscriptions.isEmpty())
            {
                visibleSubscriptions.add(subscriptions.get(0));
            }
        }
    }

    public final List<Subscription> subscriptions;
    public final SparseArray<RegistrationField> userProfile;
    public final GetIssuesResponse getIssuesResponse;
    public List<Subscription> visibleSubscriptions;
}
