/*
 * Mutable holder of an enabled flag and a label, with no behaviour.
 */
package app.catalog2;

public class StatusHolder {
    public boolean enabled;
    public String label;
}
