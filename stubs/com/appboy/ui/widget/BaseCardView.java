// Stand-in for the Braze (Appboy) SDK's card view base: a click logs the card's click and opens its link through the navigator.
package com.appboy.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import com.appboy.models.cards.Card;
import com.appboy.ui.AppboyNavigator;
import com.appboy.ui.actions.UriAction;

public class BaseCardView extends FrameLayout {
    public BaseCardView(Context context) {
        super(context);
    }

    protected void handleCardClick(Card card, View view) {
        card.logClick();
        String url = card.getUrl();
        if (url != null && !url.isEmpty()) {
            Context context = view != null ? view.getContext() : getContext();
            AppboyNavigator.getAppboyNavigator().gotoUri(context, new UriAction(Uri.parse(url)));
        }
    }
}
