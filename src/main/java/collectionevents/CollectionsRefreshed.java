package collectionevents;

/**
 * Posted when the user's collections have been loaded again.
 */
public final class CollectionsRefreshed {
}
