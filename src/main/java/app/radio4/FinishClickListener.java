/*
 * A click listener that ends the radio screen by calling finish on its controller.
 */
package app.radio4;

import android.view.View;

public final class FinishClickListener implements View.OnClickListener {
    public final RadioViewController controller;

    public FinishClickListener(RadioViewController radioViewController) {
        this.controller = radioViewController;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.controller.finish();
    }
}
