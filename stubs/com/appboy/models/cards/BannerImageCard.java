// Stand-in for the Braze (Appboy) SDK's banner image content card.
package com.appboy.models.cards;

public class BannerImageCard extends Card {
    public BannerImageCard(String id, String url) {
        super(id, url);
    }
}
