// Stands in for a library's data source that the multi-role Dispatcher holds as its kind-25 value, under the name the code uses; the code calls nothing on it.
package source;

public interface Source {
}
