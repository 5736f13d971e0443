/*
 * Reacts to an event by raising the loading flag, then refreshing the issue list before
 * subscriptions are loaded. If the issue response has a cid, it fetches issues for that cid, date,
 * supplements flag and service on a background scheduler. The result is observed on the main
 * thread and handed to IssuesLoadCallback, which then calls loadSubscriptions. Without a cid,
 * loadSubscriptions(false) is called directly and nothing is fetched.
 */
package app.issues;

import com.evsanor.pressreader.android.core.Service;

import java.util.Date;

import app.issues4.IssueRepository;
import kk.AndroidSchedulers;
import lk.CompositeDisposable;
import io.reactivex.functions.Consumer;
import fl.Schedulers;

public final class IssueLoadConsumer<T> implements Consumer {
    public final PaymentViewModel viewModel;

    public IssueLoadConsumer(PaymentViewModel paymentViewModel) {
        this.viewModel = paymentViewModel;
    }

    @Override
    public void accept(Object event) {
        this.viewModel.loadingLiveData.setValue(Boolean.TRUE);
        if (this.viewModel.getIssueResponse().getIssueCid() != null) {
            CompositeDisposable disposables = this.viewModel.disposables;
            IssueRepository issueRepository = this.viewModel.issueRepository;
            String issueCid = this.viewModel.getIssueResponse().getIssueCid();
            Date issueDate = this.viewModel.getIssueResponse().getIssueDate();
            PaymentViewModel paymentViewModel = this.viewModel;
            boolean includeSupplements = paymentViewModel.getIssueResponse().includeSupplements;
            Service service = this.viewModel.getIssueResponse().service;
            // The subscription is added to the view model's CompositeDisposable rather than
            // dropped, so the view model keeps hold of it.
            disposables.b(issueRepository.fetchIssues(issueCid, issueDate, includeSupplements, service, null, true).z(Schedulers.c).q(AndroidSchedulers.mainThread()).w(new IssuesLoadCallback(this)));
            return;
        }
        this.viewModel.loadSubscriptions(false);
    }
}
