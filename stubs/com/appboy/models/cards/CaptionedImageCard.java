// Stand-in for the Braze (Appboy) SDK's captioned image content card.
package com.appboy.models.cards;

public class CaptionedImageCard extends Card {
    public CaptionedImageCard(String id, String url) {
        super(id, url);
    }
}
