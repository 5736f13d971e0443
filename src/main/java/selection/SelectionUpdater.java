package selection;

/**
 * The page set being edited for one issue: the selection as last loaded and the key of the issue
 * the edit comes from.
 */
public class SelectionUpdater {
    public ArticleSelection selection;
    public final String issueKey;

    public SelectionUpdater(ArticleSelection selection, String issueKey) {
        this.selection = selection;
        this.issueKey = issueKey;
    }
}
