// Stands in for Material's com.google.android.material.animation.ArgbEvaluatorCompat as the code names it (getInstance() is the field a); hands on to it.
package n6;

public class ArgbEvaluatorCompat extends com.google.android.material.animation.ArgbEvaluatorCompat {

    /** The shared instance. */
    public static final ArgbEvaluatorCompat a = new ArgbEvaluatorCompat();
}
