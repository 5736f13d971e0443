/*
 * Dispatches by an int type to one of several callbacks that feed AccountDetailsController. Types
 * 0 to 2 store loaded data on the controller (subscription state with payment cards, the product
 * list, social accounts) and then call refreshContent, so the screen is rebuilt from those fields.
 * Type 4 reads params.url from a JSON reply and passes it to loadUserInfo. Types 3, 5, 6 and 7
 * toast the error's message. Any other type prints the stack trace and toasts the
 * last-account-for-signin string.
 */
package app.account2;

import android.util.SparseArray;
import android.widget.Toast;

import app.access.SubscriptionState;

import com.bluelinelabs.conductor.Controller;
import com.google.gson.JsonObject;
import com.holamx.ipad.stdviewer.R;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class ControllerActionConsumer implements io.reactivex.functions.Consumer {

    public final int type;

    public final AccountDetailsController controller;


    public ControllerActionConsumer(AccountDetailsController controller, int type) {

        this.type = type;

        // The switch has only a default branch, so the controller is stored for every type.
        switch (type) {

            default:

                this.controller = controller;
        }

    }

    @Override
    public final void accept(Object args) {

        switch (type) {

            case 0: {

                AccountDetailsController controller = this.controller;
                androidx.core.util.Pair result = (androidx.core.util.Pair) args;

                Objects.requireNonNull(controller);

                // The pair must hold a SubscriptionState first and a SparseArray second; any other
                // contents throw ClassCastException.
                controller.subscription = (SubscriptionState) result.first;
                controller.paymentCards = (SparseArray) result.second;
                controller.refreshContent();
            }

            return;

            case 1: {

                AccountDetailsController controller = this.controller;

                // The whole list replaces the previous products before the refresh.
                controller.products = (List) args;

                controller.refreshContent();
            }

            return;

            case 2: {

                AccountDetailsController controller = this.controller;
                androidx.core.util.Pair result = (androidx.core.util.Pair) args;

                Objects.requireNonNull(controller);

                // Only the values of the first map are kept, as the account collection; the second
                // map is stored unchanged as the lookup by id.
                controller.socialAccounts = ((Map) result.first).values();
                controller.socialAccountsById = (Map) result.second;

                controller.refreshContent();
            }

            return;

            case 3: {

                Controller controller = this.controller;
                Throwable result = (Throwable) args;

                // Cases 3, 5, 6 and 7 show the throwable's message in a short toast.
                Toast.makeText(controller.getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
            }

            return;

            case 4: {

                AccountDetailsController controller = this.controller;
                JsonObject result = (JsonObject) args;

                Objects.requireNonNull(controller);

                // Expects {"params":{"url":"..."}}. If params or url is missing, Gson returns null
                // and this line throws NullPointerException.
                String url = result.getAsJsonObject("params").get("url").getAsString();

                controller.loadUserInfo(url);
                return;
            }

            case 5: {

                Controller controller = this.controller;
                Throwable result = (Throwable) args;

                Toast.makeText(controller.getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
            }

            return;

            case 6: {

                Controller controller = this.controller;
                Throwable result = (Throwable) args;

                Toast.makeText(controller.getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
            }

            return;

            case 7: {

                Controller controller = this.controller;
                Throwable result = (Throwable) args;

                Toast.makeText(controller.getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
            }

            return;
        }

        // Types 8 and above, and negative types, land here.
        Controller controller = this.controller;
        Throwable result = (Throwable) args;

        Objects.requireNonNull(controller);
        result.printStackTrace();
        // This uses the resource-id overload of makeText, so the text is the localized string and
        // not the error message.
        Toast.makeText(controller.getActivity(), R.string.last_account_for_signin, Toast.LENGTH_SHORT).show();
    }

}
