// Stand-in for the Braze (Appboy) SDK's short news content card.
package com.appboy.models.cards;

public class ShortNewsCard extends Card {
    public ShortNewsCard(String id, String url) {
        super(id, url);
    }
}
