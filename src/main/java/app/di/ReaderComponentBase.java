package app.di;

/**
 * A component of the reader's download and newspaper graph.
 */
public interface ReaderComponentBase {
}
