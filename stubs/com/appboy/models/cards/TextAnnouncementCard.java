// Stand-in for the Braze (Appboy) SDK's text announcement content card.
package com.appboy.models.cards;

public class TextAnnouncementCard extends Card {
    public TextAnnouncementCard(String id, String url) {
        super(id, url);
    }
}
