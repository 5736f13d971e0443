package app.di;

/**
 * The application-wide component as ComponentHolder keeps it; users cast it to the component
 * they need.
 */
public interface AppComponentBase {
}
