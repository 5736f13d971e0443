// Stands in for Play Core's listener of install state changes.
package updates;

public interface StateUpdatedListener {
    void onStateUpdate(Object state);
}
