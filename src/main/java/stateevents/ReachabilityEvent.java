package stateevents;

/**
 * Posted when what the app can reach has changed; screens take it as the moment to show their
 * pending banners. Carries no data.
 */
public class ReachabilityEvent {
}
