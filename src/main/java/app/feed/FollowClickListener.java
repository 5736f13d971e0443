/*
 * Toggles whether the current user follows the opinion group shown in an OpinionViewHolder. A
 * click disables the support button, shows its loading state and asks OpinionFollowService to set
 * the follow flag to the opposite of the group's current followedByCurrentUser. The result is
 * handled on the main thread. On success the button is re-enabled, the holder's support state is
 * refreshed and an OpinionSheet.Changed event carrying the returned opinion is posted on the event
 * bus. On failure the stack trace is printed and only the button is restored.
 */
package app.feed;

import android.view.View;

import app.catalog2.OpinionFollowService;
import app.rx.EventBus;
import opinions.Opinion;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import observers.CallbackObserver;
import com.evsanor.pressreader.android.opinion.OpinionSheet;

public class FollowClickListener implements View.OnClickListener {

    public final OpinionViewHolder holder;

    public FollowClickListener(OpinionViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The button is disabled first so a second tap cannot send another request while this one
        // is in flight.
        this.holder.supportButton.setEnabled(false);
        this.holder.supportButton.setLoading(true);
        Opinion opinion = this.holder.opinion.group;
        // Both result consumers restore enabled and loading, so the button leaves its loading
        // state whether the call succeeds or fails.
        OpinionFollowService.follow(opinion, !opinion.followedByCurrentUser).observeOn(AndroidSchedulers.mainThread()).subscribe(new CallbackObserver<>(new Consumer() {
            @Override
            public void accept(Object obj) throws Exception {
                Opinion updated = (Opinion) obj;
                FollowClickListener.this.holder.supportButton.setEnabled(true);
                FollowClickListener.this.holder.supportButton.setLoading(false);
                FollowClickListener.this.holder.updateSupportState();
                EventBus bus = EventBus.instance;
                OpinionSheet.Changed event = new OpinionSheet.Changed(updated);
                bus.relay.accept(event);
            }
        }, new Consumer() {
            @Override
            public void accept(Object obj) throws Exception {
                ((Throwable) obj).printStackTrace();
                FollowClickListener.this.holder.supportButton.setEnabled(true);
                FollowClickListener.this.holder.supportButton.setLoading(false);
            }
        }));
    }
}
