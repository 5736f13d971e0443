// Stand-in for the Braze (Appboy) SDK's short news card view.
package com.appboy.ui.widget;

import android.content.Context;
import android.view.View;

import com.appboy.models.cards.ShortNewsCard;

public class ShortNewsCardView extends BaseCardView {
    public ShortNewsCardView(Context context) {
        super(context);
    }

    /** Click on the card. */
    public static void b(ShortNewsCardView cardView, ShortNewsCard card, View view) {
        cardView.handleCardClick(card, view);
    }
}
