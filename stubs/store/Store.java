// Stands in for a library's store that the multi-role Dispatcher holds as its kind-23 value, under the name the code uses; the code calls nothing on it.
package store;

public interface Store {
}
