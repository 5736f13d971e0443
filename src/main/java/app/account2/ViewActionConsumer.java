/*
 * Handles the outcome of a social-account request on the account screen. Both branches end in
 * showSocialAccountMenu for the stored view and ExternalSystem. Type 0 reads params.url and an
 * optional title from the JSON reply. Any other type treats the value as a Throwable, prints it
 * and opens the menu with a null title and URL.
 */
package app.account2;

import android.view.View;

import com.google.gson.JsonObject;
import com.holamx.ipad.stdviewer.R;

import externalauth.ExternalSystem;

import java.util.Objects;

public final class ViewActionConsumer implements io.reactivex.functions.Consumer {

    public final int type;

    public final View view;

    public final AccountDetailsController controller;

    public final ExternalSystem info;

    public ViewActionConsumer(AccountDetailsController controller, View view, ExternalSystem info, int i) {

        this.type = i;

        this.controller = controller;
        this.view = view;
        this.info = info;
    }

    @Override
    public final void accept(Object args) {

        switch (type) {

            case 0: {

                AccountDetailsController controller = this.controller;
                View view = this.view;
                ExternalSystem info = this.info;
                JsonObject result = (JsonObject) args;

                Objects.requireNonNull(controller);

                // Expects {"params":{"url":"..."}}. If params or url is missing, this line throws
                // NullPointerException.
                String params = result.getAsJsonObject("params").get("url").getAsString();
                String defaultManage = controller.getString(R.string.manage);
                // The title is used only when present and a JSON primitive. For example, "title":
                // {} or no title falls back to the manage string.
                String title = result.has("title") && result.get("title").isJsonPrimitive() ? result.get("title").getAsString() : defaultManage;

                controller.showSocialAccountMenu(view, info, title, params);
                return;
            }

            default:

                AccountDetailsController controller = this.controller;
                View view = this.view;
                ExternalSystem info = this.info;
                Throwable result = (Throwable) args;

                Objects.requireNonNull(controller);

                result.printStackTrace();

                // The menu still opens on failure, with no title or URL to use.
                controller.showSocialAccountMenu(view, info, (String) null, (String) null);
                return;
        }
    }

}
