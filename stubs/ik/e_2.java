// Stands in for the Piano ID SDK's sign-in result (PianoIdAuthResult) under its obfuscated name.
package ik;

public abstract class e_2 {
}
