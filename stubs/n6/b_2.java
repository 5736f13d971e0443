// Stands in for Material's com.google.android.material.animation.ArgbEvaluatorCompat under its obfuscated name (getInstance() is the field a); hands on to it.
package n6;

public class b_2 extends com.google.android.material.animation.ArgbEvaluatorCompat {

    /** The shared instance. */
    public static final b_2 a = new b_2();
}
