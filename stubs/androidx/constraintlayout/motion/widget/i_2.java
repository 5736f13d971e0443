// Stands in for ConstraintLayout 2.1's view transition (the tag ids it stamps on and clears from the views it runs over) under the name the code uses; the pom's ConstraintLayout 1.1.3 has no motion package.
package androidx.constraintlayout.motion.widget;

public class i_2 {
    /** Tag id set to the current nanoTime on each view; -1 disables it. */
    public int p = -1;
    /** Tag id cleared on each view; -1 disables it. */
    public int q = -1;
}
