// Stands in for Google Analytics for Android's HitBuilders.ScreenViewBuilder under its decompiled name.
package o4;

public class d_2 extends HitBuilder {
    public d_2() {
        super("screenview");
    }
}
