package app.issue;

/**
 * Runs once the issue asked for from an issue screen is ready: kind 1 (reopening) closes the
 * screen, which is no longer needed once the reader shows the issue.
 */
public final class IssueFragmentCallback implements Runnable {
    public final IssueFragment fragment;
    public final int kind;

    public IssueFragmentCallback(IssueFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1 && fragment.isAdded()) {
            fragment.getFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }
}
