package app.issues;

import com.evsanor.pressreader.android.core.GetIssuesResponse;

import io.reactivex.functions.Consumer;

/**
 * Issues fetched again after the user signed in during a purchase: the issue's offers and
 * bundles now reflect the new account, and its subscriptions are loaded afresh.
 */
public final class AuthorizationIssuesCallback<T> implements Consumer<T> {
    public final PaymentViewModel viewModel;

    public AuthorizationIssuesCallback(PaymentViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(T result) {
        GetIssuesResponse response = (GetIssuesResponse) result;
        if (response != null) {
            viewModel.getIssueResponse().setIssues(response.issues);
            viewModel.getIssueResponse().offers = response.offers;
            viewModel.getIssueResponse().setBundles(response.bundles);
        }
        viewModel.loadSubscriptions(true);
    }
}
