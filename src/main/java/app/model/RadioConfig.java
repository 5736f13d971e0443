package app.model;

/**
 * Where the radio reads from, as the server's configuration gives it: the image server and the
 * radio provider's base URL.
 */
public final class RadioConfig {
    public String imageServerUrl;
    public String radioBaseUrl;
}
