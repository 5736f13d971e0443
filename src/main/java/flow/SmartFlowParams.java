package flow;

/**
 * What a smart flow is opened with: the article to show first, if any.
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
