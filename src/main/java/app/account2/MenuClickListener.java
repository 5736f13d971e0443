/*
 * Treats a click as a back press on the owner's menu router, letting handleBack pop that router's
 * stack.
 */
package app.account2;

import android.view.View;

import com.bluelinelabs.conductor.Router;

public final class MenuClickListener implements View.OnClickListener {

    public final AccountsController2 activity;

    @Override
    public final void onClick(View view) {
        Router menuRouter = activity.menuRouter;
        menuRouter.handleBack();
    }

    public MenuClickListener(AccountsController2 activity) {
        this.activity = activity;
    }
}
