package app.di;

/**
 * Token that only the component's own factory can hand to AppComponent2's constructor.
 */
public final class AppComponent2Access {
    AppComponent2Access() {
    }
}
