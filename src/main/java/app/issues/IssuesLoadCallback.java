/*
 * Completes the issue fetch started by IssueLoadConsumer. A non-null response has its issues,
 * offers and bundles copied into the view model's issue response. In every case, including an
 * error with a null result, the callback then calls loadSubscriptions(false).
 */
package app.issues;

import com.evsanor.pressreader.android.core.GetIssuesResponse;

import io.reactivex.functions.BiConsumer;

public final class IssuesLoadCallback<T1, T2> implements BiConsumer {
    public final IssueLoadConsumer parent;

    public IssuesLoadCallback(IssueLoadConsumer consumer) {
        this.parent = consumer;
    }

    @Override
    public void accept(Object result, Object error) {
        GetIssuesResponse response = (GetIssuesResponse) result;
        if (response != null) {
            this.parent.viewModel.getIssueResponse().setIssues(response.issues);
            this.parent.viewModel.getIssueResponse().offers = response.offers;
            this.parent.viewModel.getIssueResponse().setBundles(response.bundles);
        }
        this.parent.viewModel.loadSubscriptions(false);
    }
}
