// Stands in for Play Core's in-app update manager factory: the one component shared by the process.
package appupdate;

import component.UpdateComponent;

public final class UpdateManagerFactory {
    /** Made on first use, under this class's lock. */
    public static UpdateComponent component;
}
