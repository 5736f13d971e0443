/*
 * Finishes a section load in LatestIssuesRepository. It stores the result in sectionIssues under
 * the key and passes it to the completion. If a load was requested for the same key while this one
 * ran, it then replays that request through getSectionIssues.
 */
package app.repository;

import app.access.Resource;
import java.util.List;

public final class NewspapersConsumer<T> implements io.reactivex.functions.Consumer {
    public final LatestIssuesRepository repository;
    public final kotlin.Pair key;
    public final List emptyResult;
    public final Resource previousState;
    public final kotlin.jvm.functions.Function1 completion;

    public NewspapersConsumer(LatestIssuesRepository latestIssuesRepository, kotlin.Pair key, List list, Resource resource, kotlin.jvm.functions.Function1 completion) {
        this.repository = latestIssuesRepository;
        this.key = key;
        this.emptyResult = list;
        this.previousState = resource;
        this.completion = completion;
    }

    @Override
    public void accept(Object obj) {
        List list = (List) obj;
        // The pending flag is read before the result is stored; a missing entry counts as false.
        Boolean bool = this.repository.sectionDelayedLoadRequests.get(this.key);
        if (bool == null) {
            bool = Boolean.FALSE;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bool, "newspapersDelayedLoadRequests[key] ?: false");
        boolean booleanValue = bool.booleanValue();
        // The placeholder list means there was nothing to load
        if (list == this.emptyResult) {
            // The check is by reference, so only the exact placeholder instance restores the
            // previous state; any other empty list becomes a success with no items.
            this.repository.sectionIssues.put(this.key, this.previousState);
            this.completion.invoke(this.previousState);
        } else if (list != null) {
            Resource success = Resource.copySuccess(this.previousState, list, false, 2, null);
            this.repository.sectionIssues.put(this.key, success);
            this.completion.invoke(success);
        }
        if (booleanValue) {
            // The entry is removed before the replay, so the replayed load does not repeat itself
            // unless a new request is recorded.
            this.repository.sectionDelayedLoadRequests.remove(this.key);
            this.repository.getSectionIssues(this.key, this.completion);
        }
    }
}
