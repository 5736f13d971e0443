package app.issues4;

/**
 * Restores the user's earlier purchases (subscriptions and issues bought in the store) to the
 * account; the component's factory supplies the implementation.
 */
public interface BackupService {
}
