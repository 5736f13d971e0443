/*
 * Handles clicks on one account row. If the row's item is enabled, it first selects the row's
 * position through the owning AccountsController's selectItem, and then passes the click to the
 * item's own listener. Disabled items ignore the click.
 */
package app.account2;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {

    public final AccountsController.AccountsAdapter adapter;

    public final AccountsController.AccountItem holder;

    public final int position;

    @Override
    public final void onClick(View view) {
        AccountsController.AccountsAdapter adapter = this.adapter;
        AccountsController.AccountItem holder = this.holder;
        int position = this.position;

        if (holder.enabled) {
            AccountsController adapterController = adapter.controller;

            // The selection changes before the item's own listener runs.
            adapterController.selectItem(adapterController.items,
                    position);

            holder.clickListener.onClick(view);
        }
    }

    public ItemClickListener(AccountsController.AccountsAdapter accountsAdapter,
                             AccountsController.AccountItem accountItem,
                             int position) {
        this.adapter = accountsAdapter;
        this.holder = accountItem;
        this.position = position;
    }
}
