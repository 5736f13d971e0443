/*
 * Handles a failed newspaper load for one section. It builds an error from the previous state with
 * copyError and stores it in sectionIssues under the key, so the section no longer shows as
 * loading. Then it passes the error to the completion.
 */
package app.repository;

import app.access.Resource;

public final class NewspaperErrorConsumer<T> implements io.reactivex.functions.Consumer {
    public final LatestIssuesRepository repository;
    public final Resource previousState;
    public final kotlin.Pair key;
    public final kotlin.jvm.functions.Function1 completion;

    public NewspaperErrorConsumer(LatestIssuesRepository latestIssuesRepository, Resource resource, kotlin.Pair key, kotlin.jvm.functions.Function1 completion) {
        this.repository = latestIssuesRepository;
        this.previousState = resource;
        this.key = key;
        this.completion = completion;
    }

    @Override
    public void accept(Object obj) {
        Throwable th = (Throwable) obj;
        Resource.Failure error = Resource.copyError(this.previousState, "", true, null, false, 12, null);
        this.repository.sectionIssues.put(this.key, error);
        this.completion.invoke(error);
    }
}
