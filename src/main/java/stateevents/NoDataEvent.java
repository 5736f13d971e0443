/*
 * Empty event type; its instances carry meaning only through their class.
 */
package stateevents;

public class NoDataEvent {
}
