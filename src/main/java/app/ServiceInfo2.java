package app;

/**
 * Marks a controller that the local store hub stacks in its child router; the hub pops every such
 * controller (and whatever lies above it) when it leaves the main router.
 */
public interface ServiceInfo2 {
}
