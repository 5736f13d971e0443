package app.stateevents;

/**
 * Asks the reader to pick the first page of the newspaper with the given issue id.
 */
public final class PickFirstPageFromNewspaper {
    public final String issueId;

    public PickFirstPageFromNewspaper(String issueId) {
        this.issueId = issueId;
    }
}
