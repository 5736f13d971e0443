/*
 * Click handler that asks the order view model to select tab 0, passing true as the second
 * argument to selectTab.
 */
package app.ui;

import android.view.View;

import order.OrderViewModel;

public final class DefaultTabClickListener implements View.OnClickListener {
    public final OrderViewModel viewModel;

    public DefaultTabClickListener(OrderViewModel orderViewModel) {
        this.viewModel = orderViewModel;
    }

    @Override
    public final void onClick(View view) {
        this.viewModel.selectTab(0, true);
    }
}
