package stateevents;

/**
 * The order of the featured titles was changed; lists of featured publications are out of date.
 * Carries no data.
 */
public class FeaturedTitlesChangedEvent {
}
