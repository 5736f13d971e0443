/*
 * Shows the user's accounts as a list, one row per service plus an optional sign-in or add-account
 * row, and keeps the highlighted row in step with the host's current service. reloadAccounts
 * rebuilds the shared items list from the session store and records each service's row index in a
 * map. It then picks a service to select, while the adapter built in onCreateView reads that same
 * list on every redraw. The parent controller must implement AccountsControllerHost, because
 * reloadAccounts casts it. accountsList and its adapter must exist before reloadAccounts runs,
 * since it notifies that adapter.
 */
package app.account2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.access.NetworkUtils;
import actions.ActionClickListener;
import analytics2.AnalyticsEvents;
import app.articledetail.BaseController;
import app.click.ClickActionListener;
import app.task.ServiceLocator;
import display.DensityUtils;

public class AccountsController extends BaseController {

    /**
     * Created in onCreateView; reloadAccounts and selectItem reach the adapter through it.
     */
    public ListView accountsList;

    /**
     * When true, no row is ever marked selected and the host's current service is not changed;
     * saved and restored under the key mIsSinglePanel.
     */
    public boolean isSinglePanel;

    /**
     * Row models in display order: the current service first when there is one, then the other
     * services, then at most one row with no service for signing in.
     */
    public ArrayList<AccountItem> items = new ArrayList<>(3);

    @Override
    public void onAttach(View view) {
        super.onAttach(view);
        // Rebuilds the rows on every attach without forcing a selection, so the host's current
        // service is kept when it has one.
        reloadAccounts(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        accountsList = new ListView(inflater.getContext());
        BaseAdapter adapter = new AccountsAdapter() {
            @Override
            public int getCount() {
                // The sign-in row is already one of the items, so the row count equals the item
                // count.
                int accountsSize = items.size();
                ServiceLocator.getInstance().getSessionStore();
                int additionsSize = 0;
                return accountsSize + additionsSize;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public int getViewTypeCount() {
                return 3;
            }

            // Type 0 is a service row, 1 is the sign-in row with no service, and 2 is the position
            // one past the last item.
            @Override
            public int getItemViewType(int position) {
                if (position == items.size()) {
                    return 2;
                }
                return items.get(position).service == null ? 1 : 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // There is no row past the account items
                if (position == items.size()) {
                    AnalyticsEvents.BannerTab bannerTab = AnalyticsEvents.BannerTab.Accounts;
                    throw null;
                }

                // Inflates a new row only when the list offers no recycled view.
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.accounts_list_item,
                            parent, false);
                }

                AccountItem accountItem = items.get(position);
                convertView.setEnabled(accountItem.enabled);
                convertView.setSelected(accountItem.selected);

                TextView title = convertView.findViewById(com.facebook.core.R.id.title);
                title.setText(accountItem.title);
                // The title is the default description; service rows replace it below.
                convertView.setContentDescription(accountItem.title);

                // A service row shows its subtitle in the count view, hidden when the subtitle is
                // empty. The sign-in row shows the plus icon and hides the avatar and count.
                if (accountItem.service != null) {
                    convertView.setContentDescription("ServiceContentDescription_"
                            + accountItem.service.toString());
                    TextView count = convertView.findViewById(R.id.count);
                    if (TextUtils.isEmpty(accountItem.subtitle)) {
                        count.setVisibility(View.GONE);
                    } else {
                        count.setVisibility(View.VISIBLE);
                        count.setText(accountItem.subtitle);
                    }
                } else {
                    convertView.findViewById(R.id.plus).setVisibility(View.VISIBLE);
                    convertView.findViewById(R.id.avatar).setVisibility(View.GONE);
                    convertView.findViewById(R.id.count).setVisibility(View.GONE);
                }

                convertView.setOnClickListener(new ItemClickListener(this, accountItem, position));
                final ImageView avatar = convertView.findViewById(R.id.avatar);
                // Only a registered user's service with a non-empty domain gets a remote avatar,
                // and the domain string itself is used as the image address.
                if (accountItem.service != null && accountItem.service.isRegisteredUser()
                        && !TextUtils.isEmpty(accountItem.service.domain)) {
                    String userImageUrl = accountItem.service.domain;
                    // The size is joined with "&" when the address already has a query and with
                    // "?" otherwise. For example, "a/b?x=1" becomes "a/b?x=1&width=80&height=80"
                    // when 40dp converts to 80px.
                    userImageUrl = String.format("%1$s"
                                    + (userImageUrl.contains("?") ? "&" : "?")
                                    + "width=%2$d&height=%2$d",
                            userImageUrl, Integer.valueOf(DensityUtils.dpToPx(40)));
                    // Glide shows the default photo until the image loads.
                    com.bumptech.glide.Glide.with(avatar).load(userImageUrl)
                            .placeholder(R.drawable.user_photo).into(avatar);
                } else {
                    avatar.setImageResource(R.drawable.user_photo);
                }

                return convertView;
            }
        };
        accountsList.setAdapter(adapter);
        // The first view creation loads the rows and forces a selection; a later one reuses the
        // items already held.
        if (items.isEmpty()) {
            reloadAccounts(true);
        }

        return accountsList;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        this.isSinglePanel = savedInstanceState.getBoolean("mIsSinglePanel", false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("mIsSinglePanel", this.isSinglePanel);
    }

    /**
     * Rebuilds items, then chooses a service to select. It takes the host's current service unless
     * that is null or forceSelectItem is set; in that case it takes the first offline service from
     * clips. If no offline service is found, the locator's current service found earlier stays the
     * choice.
     */
    public void reloadAccounts(boolean forceSelectItem) {
        List<Service> accounts = ServiceLocator.getInstance().getSessionStore().getAllServices();

        items.clear();

        Service currentService = null;
        // Maps each service to its row index so the chosen service can be found in the list.
        HashMap<Service, Integer> accountsMap = new HashMap<>();

        // The current service is listed first
        Service currentService2 = ServiceLocator.currentService();
        if (currentService2 != null) {
            // Removed from the list so the loop below does not add it a second time.
            accounts.remove(currentService2);
            addServiceItem(currentService2, accountsMap);
            currentService = currentService2;
        }

        for (Service account : accounts) {
            addServiceItem(account, accountsMap);
        }

        // The sign-in row appears only when online, when the SDK mode allows adding accounts, and
        // when nobody is signed in. Its text is add_account if the session store has pending
        // services, otherwise sing_in.
        if (NetworkUtils.isConnectedNow()
                && ServiceLocator.getInstance().getSettings().sdkModeOptions.canAddAccount
                && !ServiceLocator.getInstance().getSettings().state.signedIn) {
            AccountItem accountItem = new AccountItem(
                    null,
                    getActivity().getString(ServiceLocator.getInstance().getSessionStore().hasPendingServices()
                            ? R.string.add_account
                            : R.string.sing_in),
                    null,
                    true,
                    new ActionClickListener(this)
            );
            this.items.add(accountItem);
        }
        ((BaseAdapter) accountsList.getAdapter()).notifyDataSetChanged();

        currentService2 = ((AccountsControllerHost) getParentController()).getCurrentService();
        if (currentService2 == null || forceSelectItem) {
            // Prefer the first offline service
            Iterator<Service> iter = ServiceLocator.getInstance().getClips().getServices().iterator();
            while (true) {
                if (!iter.hasNext()) {
                    break;
                }
                Service offlineService = iter.next();
                if (offlineService.offline) {
                    currentService = offlineService;
                    break;
                }
            }
        } else {
            currentService = currentService2;
        }

        // The chosen service is highlighted only if it has a row and the controller is not
        // single-panel.
        if (!isSinglePanel && currentService != null && accountsMap.containsKey(currentService)) {
            selectItem(this.items, accountsMap.get(currentService));
            // Pushes the choice to the host only when forced or when it is a different object from
            // the host's, so an unchanged selection is not set again.
            if (forceSelectItem || ((AccountsControllerHost) getParentController()).getCurrentService() != currentService) {
                ((AccountsControllerHost) getParentController()).setCurrentService(currentService);
            }
        }
    }

    /**
     * Appends one row for a service and stores its index, which is items.size() - 1 right after
     * the add. Rows must therefore be added in display order.
     */
    public final void addServiceItem(Service account, HashMap<Service, Integer> accountsMap) {
        // Offline services are always enabled; other services are enabled only while nobody is
        // signed in.
        boolean enabled = account.offline || !ServiceLocator.getInstance().getSettings().state.signedIn;
        String title;
        // Registered or offline services show their display name; any other service shows the
        // generic account label.
        if (account.isRegisteredUser() || account.offline) {
            title = account.getDisplayName();
        } else {
            title = getActivity().getString(R.string.pressreader_account);
        }

        String subtitle;
        // A device account is labelled unregistered. Otherwise the user info's display name is
        // used, falling back to preferredName when it is empty or there is no user info.
        if (account.isDeviceAccount()) {
            subtitle = ServiceLocator.getInstance().appContext.getString(R.string.unregistered);
        } else if (account.userInfo != null) {
            subtitle = TextUtils.isEmpty(account.userInfo.displayName) ? account.preferredName : account.userInfo.displayName;
        } else {
            subtitle = account.preferredName;
        }
        AccountItem accountItem = new AccountItem(account, title, subtitle, enabled,
                new ClickActionListener(this, account));
        this.items.add(accountItem);
        accountsMap.put(account, this.items.size() - 1);
    }

    /**
     * Marks only the row at position as selected, or none if position is outside the list, then
     * scrolls to it and redraws. Does nothing in single-panel mode.
     */
    public final void selectItem(List<AccountItem> list, int position) {
        if (this.isSinglePanel) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            list.get(i).selected = i == position;
        }
        accountsList.setSelection(position);
        ((BaseAdapter) accountsList.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Contract the parent controller must fulfil; reloadAccounts reads and sets the current
     * service through it.
     */
    public interface AccountsControllerHost {
        Service getCurrentService();

        void setCurrentService(Service service);

        void dismiss();
    }

    /**
     * The accounts list's adapter; rows reach the controller through it.
     */
    public abstract class AccountsAdapter extends BaseAdapter {
        public final AccountsController controller = AccountsController.this;
    }

    /**
     * A null service marks the sign-in row; selected is rewritten by selectItem.
     */
    public class AccountItem {
        public Service service;

        public String title;

        public String subtitle;

        public boolean enabled;

        public boolean selected;

        /**
         * ClickActionListener for service rows, ActionClickListener for the sign-in row.
         */
        public View.OnClickListener clickListener;

        public AccountItem(Service service, String title, String subtitle, boolean enabled, View.OnClickListener clickListener) {
            this.service = service;
            this.title = title;
            this.subtitle = subtitle;
            this.enabled = enabled;
            this.clickListener = clickListener;
        }
    }
}
