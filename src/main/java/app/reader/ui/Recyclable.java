package app.reader.ui;

/**
 * A view holder that frees what it holds (images, requests) when the list recycles it.
 */
public interface Recyclable {
    void recycle();
}
