// Stand-in for an internal data object of the Braze (Appboy) SDK, handed to Appboy's accessors.
package bo.app;

public class c2_2 {
}
