// Stand-in for an internal request of the Braze (Appboy) SDK, handed to l3_2.
package bo.app;

public class g3_2 {
}
