// Stands in for Play services' cast Logger (a tagged logger) under the name the code uses.
package cast;

public final class Logger {
    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }
}
