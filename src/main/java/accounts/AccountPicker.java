package accounts;

import java.util.List;

/**
 * Lets the user choose one of the accounts known for a sign-in; the loaded accounts are handed to
 * the listener together with the name to preselect.
 */
public final class AccountPicker {
    public final Listener listener;

    public AccountPicker(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        /**
         * accounts is the loaded list, accountName the one to preselect (may be null), fromCache
         * whether the list came from a cache rather than a fresh load.
         */
        void onAccountsLoaded(List accounts, String accountName, boolean fromCache);
    }
}
