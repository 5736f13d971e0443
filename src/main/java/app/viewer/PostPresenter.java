package app.viewer;

/**
 * The presenter of the post editor, as the editor screen holds it; ViewerPresenter is the one in
 * use.
 */
public interface PostPresenter {
}
