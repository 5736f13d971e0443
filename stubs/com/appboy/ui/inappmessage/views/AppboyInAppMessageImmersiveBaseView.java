// Stand-in for the Braze (Appboy) SDK's full-screen message view: a frame that moves focus to a child view.
package com.appboy.ui.inappmessage.views;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

public class AppboyInAppMessageImmersiveBaseView extends RelativeLayout {
    public AppboyInAppMessageImmersiveBaseView(Context context) {
        super(context);
    }

    /** Gives focus to the view inside the message, making it focusable first. */
    public static void a(AppboyInAppMessageImmersiveBaseView messageView, View view) {
        view.setFocusable(true);
        view.requestFocus();
    }
}
