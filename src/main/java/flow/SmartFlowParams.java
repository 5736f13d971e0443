package flow;

/**
 * What a news flow starts with: the article to open first, if any.
 */
public class SmartFlowParams {
    public final String articleId;

    public SmartFlowParams() {
        this(null);
    }

    public SmartFlowParams(String articleId) {
        this.articleId = articleId;
    }
}
