/*
 * Receives the outcome of an issues request for a PaymentViewModel. It turns off the loading flag
 * and copies the response's issues, status map and subscriptions into the model's issue response,
 * then either starts a purchase or reloads subscriptions.
 */
package app.issues;

import com.evsanor.pressreader.android.core.GetIssuesResponse;

import u5.d1_2;

public final class IssueResponseCallback<T1, T2>
    implements mk.b_2
{

    public IssueResponseCallback(PaymentViewModel paymentviewmodel)
    {
        presenter = paymentviewmodel;
    }

    @Override
    public void a(Object result, Object error)
    {
        GetIssuesResponse getissuesresponse = (GetIssuesResponse)result;
        Throwable throwable = (Throwable)error;
        presenter.loadingLiveData.setValue(Boolean.valueOf(false));
        if (getissuesresponse != null)
        {
            presenter.getIssueResponse().setIssues(getissuesresponse.issues);
            presenter.getIssueResponse().statusMap = getissuesresponse.statusMap;
            presenter.getIssueResponse().setSubscriptions(getissuesresponse.subscriptions);
            if (d1_2.h("0", (String)presenter.getIssueResponse().values.get("result")))
            {
                presenter.purchase(null, true);
                return;
            }
        }
        // Reached when the response is null or the "result" check fails; subscriptions are
        // reloaded with true.
        presenter.loadSubscriptions(true);
    }

    public final PaymentViewModel presenter;
}
