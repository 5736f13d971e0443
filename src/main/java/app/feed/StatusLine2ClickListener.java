/*
 * View click listener that calls its stored no-argument Kotlin function on every click and ignores
 * which view was clicked.
 */
package app.feed;

import android.view.View;
import kotlin.jvm.functions.Function0;

public final class StatusLine2ClickListener implements View.OnClickListener {

    public final Function0 action;

    public StatusLine2ClickListener(Function0 action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        this.action.invoke();
    }
}
