package stores;

/**
 * The app graph's store of issues, one per process; the container serves it as getIssues(). No
 * part of the app reads issues through it yet.
 */
public final class IssueStore {
    public IssueStore() {
    }
}
