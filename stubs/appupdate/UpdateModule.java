// Stands in for Play Core's in-app update module: the application context the manager is made with.
package appupdate;

import android.content.Context;

public final class UpdateModule {
    public final Context context;

    /** marker is the constructor marker of the generated form. */
    public UpdateModule(Context context, int marker) {
        this.context = context;
    }
}
