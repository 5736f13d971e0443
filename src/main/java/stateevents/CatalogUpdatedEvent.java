package stateevents;

/**
 * Posted when a service's catalog has been loaded or changed.
 */
public class CatalogUpdatedEvent {
}
