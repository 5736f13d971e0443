/*
 * Callback bound to a FenmeRenFragment. run calls finish on it for every index, because the switch
 * has only a default branch.
 */
package fenmeren;

public final class FinishRunnable
implements mk.a_2 {
    public final int index;
    public final FenmeRenFragment fragment;

    @Override
    public final void run() {
        switch (index) {
            default: {
                fragment.finish();
            }
        }
    }

    public FinishRunnable(FenmeRenFragment fenmeRenFragment, int n) {
        index = n;
        fragment = fenmeRenFragment;
    }
}
