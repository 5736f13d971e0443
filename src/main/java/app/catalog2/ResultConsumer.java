/*
 * Routes a reactive result to the event bus or to the log according to kind, tagging it with the
 * stored tag.
 */
package app.catalog2;

import page.collections.ArticleVote;
import app.rx.EventBus;
import io.reactivex.functions.Consumer;
import app.logging.AppLog;
import app.profile.Followers;
import stateevents.NamedStatus;

public final class ResultConsumer implements Consumer {
    public final int kind;
    public final String tag;

    @Override
    public final void accept(Object p1) {
        // The payload type must match kind: 0 expects int[] and posts an ArticleVote, 1 expects
        // Followers and posts a NamedStatus, and any other value treats the payload as a Throwable
        // and logs it; a mismatch throws ClassCastException.
        switch (kind) {
            case 0:
                String tag = this.tag;
                int[] ints = (int[]) p1;
                EventBus eventBus = EventBus.instance;
                ArticleVote vote = new ArticleVote(tag, ints);
                eventBus.bus.post(vote);
                break;
            case 1:
                String tag2 = this.tag;
                Followers followers = (Followers) p1;
                EventBus eventBus2 = EventBus.instance;
                NamedStatus namedStatus = new NamedStatus(tag2, followers);
                eventBus2.bus.post(namedStatus);
                break;
            default:
                AppLog.logThrowable(this.tag, (Throwable) p1);
        }
    }

    public ResultConsumer(String tag, int kind) {
        this.kind = kind;
        this.tag = tag;
    }
}
