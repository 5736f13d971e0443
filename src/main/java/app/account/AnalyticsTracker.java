package app.account;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.holamx.ipad.stdviewer.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Result of looking up which services match signed-in credentials (kind 0) or its error
 * (kind 1). One match is activated at once; with several the user picks one; none is an error.
 * The sign-in form hands its device name in as the provider: the activation takes it on.
 */
public final class AnalyticsTracker implements io.reactivex.functions.Consumer {
    public final AuthController controller;
    public final String login;
    public final String password;
    public final String provider;
    public final int kind;

    public AnalyticsTracker(AuthController controller, String login, String password, String provider, int kind) {
        this.controller = controller;
        this.login = login;
        this.password = password;
        this.provider = provider;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        if (kind != 0) {
            AuthController.onError(controller, (Throwable) value);
            return;
        }
        controller.dismissProgress();
        Map<String, String> services = (Map<String, String>) value;
        if (services == null || services.isEmpty()) {
            controller.notifyResult(false, null);
            controller.showErrorDialog(controller.context.getString(R.string.error_user_authorization));
            return;
        }
        // A requested service that matches wins; otherwise a single match needs no choice.
        if (provider != null && services.containsKey(provider)) {
            controller.start(login, password, provider, provider);
            return;
        }
        final List<String> names = new ArrayList<>(services.keySet());
        if (names.size() == 1) {
            controller.start(login, password, provider, names.get(0));
            return;
        }
        String[] titles = new String[names.size()];
        for (int i = 0; i < titles.length; i++) {
            String title = services.get(names.get(i));
            titles[i] = title != null ? title : names.get(i);
        }
        new AlertDialog.Builder(controller.context)
                .setTitle(R.string.authorization_select_service)
                .setItems(titles, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        controller.start(login, password, provider, names.get(which));
                    }
                })
                .show();
    }
}
