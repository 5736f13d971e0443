// Stand-in for the Braze (Appboy) SDK's banner image card view.
package com.appboy.ui.widget;

import android.content.Context;
import android.view.View;

import com.appboy.models.cards.BannerImageCard;

public class BannerImageCardView extends BaseCardView {
    public BannerImageCardView(Context context) {
        super(context);
    }

    /** Click on the card. */
    public static void b(BannerImageCardView cardView, BannerImageCard card, View view) {
        cardView.handleCardClick(card, view);
    }
}
