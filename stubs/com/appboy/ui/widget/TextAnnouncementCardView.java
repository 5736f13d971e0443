// Stand-in for the Braze (Appboy) SDK's text announcement card view.
package com.appboy.ui.widget;

import android.content.Context;
import android.view.View;

import com.appboy.models.cards.TextAnnouncementCard;

public class TextAnnouncementCardView extends BaseCardView {
    public TextAnnouncementCardView(Context context) {
        super(context);
    }

    /** Click on the card. */
    public static void b(TextAnnouncementCardView cardView, TextAnnouncementCard card, View view) {
        cardView.handleCardClick(card, view);
    }
}
