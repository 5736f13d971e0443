/*
 * When the phone article holder's view leaves the window, removes the layout listener the holder
 * put on holder.view so it stops firing. Attaching does nothing.
 */
package app.feed;

import android.view.View;

public final class ViewAttachListener implements View.OnAttachStateChangeListener {
    public final PhoneArticleViewHolder holder;

    public ViewAttachListener(PhoneArticleViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onViewAttachedToWindow(View v) {}

    @Override
    public void onViewDetachedFromWindow(View v) {
        this.holder.view.removeOnLayoutChangeListener(this.holder.layoutListener);
    }
}
