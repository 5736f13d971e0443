/*
 * Posts a fresh ReaderEvent on the shared EventBus on every click; one static instance serves
 * every view that uses it.
 */
package app.navigation2;

import android.view.View;

import app.article3.ReaderActivity.ReaderEvent;

import app.rx.EventBus;

public final class ExitClickListener implements View.OnClickListener {

    public static final ExitClickListener instance = new ExitClickListener();

    @Override
    public void onClick(View v) {
        EventBus.instance.events.post(new ReaderEvent());
    }
}
