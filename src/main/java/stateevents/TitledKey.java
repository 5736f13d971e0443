/*
 * Immutable key made of one title string, which may be null.
 */
package stateevents;

public class TitledKey {
    public final String title;

    public TitledKey(String string) {
        this.title = string;
    }
}
