/*
 * Ties the channel holder's subscription to NamedStatus events on the app event bus to the view's
 * attachment to a window. Attaching subscribes on the main thread with a SwitchConsumer and stores
 * the disposable in the holder's settingsHolder. Detaching disposes it and removes the holder's
 * attachListener from the view.
 */
package app.feed;

import android.view.View;

import app.article3.SwitchConsumer;
import app.home.FlowBlockCallbacks;
import app.rx.EventBus;
import io.reactivex.android.schedulers.AndroidSchedulers;
import stateevents.NamedStatus;

public class AttachStateListener implements View.OnAttachStateChangeListener {

    public final ChannelViewHolder holder;

    public final FlowBlockCallbacks callbacks;

    public AttachStateListener(ChannelViewHolder channelViewHolder, FlowBlockCallbacks flowBlockCallbacks) {
        this.holder = channelViewHolder;
        this.callbacks = flowBlockCallbacks;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        this.holder.settingsHolder = EventBus.instance.ofType(NamedStatus.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new SwitchConsumer(this, this.callbacks));
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // settingsHolder stays null until the first attach, so this check covers a detach that
        // happens before any attach.
        if (this.holder.settingsHolder != null) {
            this.holder.settingsHolder.dispose();
        }
        view.removeOnAttachStateChangeListener(this.holder.attachListener);
    }
}
