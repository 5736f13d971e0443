/*
 * Holds the Context that ContextProvider.provideContext hands to the component graphs.
 */
package app.di;

import android.content.Context;

public class ContextModule {
    public final Context appContext;

    public ContextModule(Context context) {
        this.appContext = context;
    }
}
