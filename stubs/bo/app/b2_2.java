// Stand-in for an internal item of the Braze (Appboy) SDK's storage p3_2.
package bo.app;

public class b2_2 {
}
