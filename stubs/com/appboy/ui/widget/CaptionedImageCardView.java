// Stand-in for the Braze (Appboy) SDK's captioned image card view.
package com.appboy.ui.widget;

import android.content.Context;
import android.view.View;

import com.appboy.models.cards.CaptionedImageCard;

public class CaptionedImageCardView extends BaseCardView {
    public CaptionedImageCardView(Context context) {
        super(context);
    }

    /** Click on the card. */
    public static void b(CaptionedImageCardView cardView, CaptionedImageCard card, View view) {
        cardView.handleCardClick(card, view);
    }
}
