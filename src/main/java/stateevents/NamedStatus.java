/*
 * Pairs a name with a Followers object; both fields are final.
 */
package stateevents;

import app.profile.Followers;

public class NamedStatus {
    public final Followers info;
    public final String name;

    public NamedStatus(String string, Followers followers) {
        this.name = string;
        this.info = followers;
    }
}
