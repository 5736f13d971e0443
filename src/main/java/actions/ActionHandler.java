package actions;

/**
 * The process's handler for actions requested from outside the screens (links and messages); the
 * service locator keeps the one instance.
 */
public final class ActionHandler {
}
