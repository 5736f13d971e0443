// Stands in for Google Play services' Cast client (the connection to the cast service), which no registry serves.
package cast;

/**
 * The client of the cast service; it hands out the bound service interface through D(). On a
 * device without Play services it stays unconnected, so a session message fails at D().
 */
public final class CastClient extends com.google.android.gms.common.internal.b_2 {
}
