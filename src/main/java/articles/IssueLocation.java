package articles;

/**
 * A place in an issue to go to: its page number.
 */
public final class IssueLocation {
    public final int page;

    public IssueLocation(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }
}
