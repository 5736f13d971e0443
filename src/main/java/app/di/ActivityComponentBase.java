package app.di;

/**
 * A component that lives as long as one activity.
 */
public interface ActivityComponentBase {
}
