/*
 * Two steps of the library entry's Rx chain, chosen by type, both working on the manager's shared
 * entry. Type 0 stores the fetched subscription state and, for an authorized non-device account,
 * continues with a request for the user's library profile. Any other type stores the resulting
 * external account. Both end by handing the entry to the next stage.
 */
package app.access;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import io.reactivex.functions.Function;
import app.catalog2.SubscriptionApi;
import analytics3.ArticleMapper;

public final class IssueMapper implements Function {
    public final int type;
    public final MyLibraryManager manager;

    @Override
    public final Object apply(Object obj) {
        switch (this.type) {
            case 0: {
                MyLibraryManager libraryManager = this.manager;
                SubscriptionState subscriptionState = (SubscriptionState) obj;
                MyLibraryManager.LibraryEntry libraryEntry = libraryManager.entry;
                libraryEntry.subscriptionState = subscriptionState;
                Service service = libraryEntry.service;
                if (service != null) {
                    if (service.authorized && !service.isDeviceAccount()) {
                        // Loads the user's library profile, falling back to an empty account on error
                        ApiRequest request = new ApiRequest(service, "user/library/profile");
                        request.requiresAuth = true;
                        // The chain ends in a type-1 IssueMapper, so this branch also yields the
                        // entry, once the external account has been stored on it.
                        return request.get().p(ArticleMapper.PARSE_STATS).s(new SubscriptionApi.ExternalAccount()).p(new IssueMapper(libraryManager, 1));
                    }
                }
                // With no service, or for an unauthorized or device account, the entry is passed
                // on at once and no profile is loaded.
                return new wk.n_2<>(libraryEntry);
            }
            default: {
                MyLibraryManager libraryManager = this.manager;
                SubscriptionApi.ExternalAccount externalAccount = (SubscriptionApi.ExternalAccount) obj;
                MyLibraryManager.LibraryEntry libraryEntry = libraryManager.entry;
                libraryEntry.externalAccount = externalAccount;
                return libraryEntry;
            }
        }
    }

    public IssueMapper(MyLibraryManager manager, int type) {
        this.type = type;
        this.manager = manager;
    }
}
