package app.view2;

/**
 * Where a view model takes its resources from.
 */
public interface ResourceSource {
}
