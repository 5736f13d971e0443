package app.rx;

import gl.BehaviorSubject;

/**
 * Holds the image server's base URL as a subject, so that image links can be built once it is
 * known; a new subscriber gets the latest URL at once.
 */
public final class AppRxHolder {
    private static final BehaviorSubject<String> subject = BehaviorSubject.create();

    private AppRxHolder() {
    }

    public static BehaviorSubject<String> getSubject() {
        return subject;
    }
}
