package app.events;

import app.rx.EventBus;

/**
 * The app's event bus as the reader screens post to it: every name here posts to the one
 * EventBus.
 */
public final class AppEventBus {
    public static final AppEventBus instance = new AppEventBus();
    public static final AppEventBus INSTANCE = instance;

    public final EventBus.Sink subject = EventBus.instance.events;
    public final EventBus.Sink dispatcher = subject;

    private AppEventBus() {
    }
}
