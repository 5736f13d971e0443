// Stands in for Google Play services' cast session as the session ping reports it, under the name the code uses.
package castsession;

/**
 * The cast session in progress, as the pings name it in the event log.
 */
public final class SessionInfo {
}
