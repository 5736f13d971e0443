/*
 * Click handler that asks the order view model to select tab 2, passing false as the second
 * argument, where the tab-0 listener passes true.
 */
package app.ui;

import android.view.View;

import order.OrderViewModel;

public final class ResultTabClickListener implements View.OnClickListener {
    public final OrderViewModel viewModel;

    public ResultTabClickListener(OrderViewModel orderViewModel) {
        this.viewModel = orderViewModel;
    }

    @Override
    public final void onClick(View view) {
        this.viewModel.selectTab(2, false);
    }
}
