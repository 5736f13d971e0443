// Stands in for Google Play services' tasks listener entry (the completion listener a task holds), under the name the code uses.
package taskhelpers;

/**
 * A listener a task tells once it completes.
 */
public interface TaskCallback {
    void notifyListener();
}
