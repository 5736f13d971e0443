/*
 * View click listener that runs its stored no-argument Kotlin function on every click, whichever
 * view was clicked.
 */
package app.feed;

import android.view.View;
import kotlin.jvm.functions.Function0;

public final class AvatarClickListener implements View.OnClickListener {

    public final Function0 action;

    public AvatarClickListener(Function0 action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        this.action.invoke();
    }
}
