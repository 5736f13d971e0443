/*
 * Shared stateless listener whose clicks are accepted and then ignored.
 */
package app.reader.ui;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    public final void onClick(View view) {
    }
}
