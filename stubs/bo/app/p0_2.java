// Stand-in for an internal event of the Braze (Appboy) SDK, handed to the event manager w_2.
package bo.app;

public class p0_2 {
}
