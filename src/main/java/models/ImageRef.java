package models;

/**
 * An image's address: absolute, or relative to the image server (completed when loaded).
 */
public final class ImageRef {
    public String url;

    public ImageRef(String url) {
        this.url = url;
    }
}
