package app.catalog.filters;

/**
 * A request for the catalog's titles; args is the request's argument text.
 */
public final class TitlesLoader {
    public final String args;

    public TitlesLoader(String args) {
        this.args = args;
    }
}
