// Stands in for Google Analytics for Android's HitBuilders.EventBuilder under its decompiled name.
package o4;

public class b_2 extends HitBuilder {
    public b_2() {
        super("event");
    }
}
