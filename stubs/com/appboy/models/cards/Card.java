// Stand-in for the Braze (Appboy) SDK's content card model: an id, a link and whether it was clicked.
package com.appboy.models.cards;

public class Card {
    private final String id;
    private final String url;
    private boolean clicked;

    public Card(String id, String url) {
        this.id = id;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public synchronized boolean getWasClicked() {
        return clicked;
    }

    public synchronized boolean logClick() {
        clicked = true;
        return true;
    }
}
