package transition;

/**
 * How the radio screen moves to the next article preview: a slide in one of four directions, or
 * none. Each kind is a single object.
 */
public abstract class ArticleTransition {
    protected ArticleTransition() {
    }
}
