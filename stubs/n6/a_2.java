// Stands in for Material's com.google.android.material.animation.AnimationUtils under its obfuscated name (lerp is b); hands on to it.
package n6;

import com.google.android.material.animation.AnimationUtils;

public final class a_2 {

    private a_2() {
    }

    /** lerp of two ints. */
    public static int b(int startValue, int endValue, float fraction) {
        return AnimationUtils.lerp(startValue, endValue, fraction);
    }
}
