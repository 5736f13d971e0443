/*
 * Exposes a main and a tab Conductor Router, plus onActivityResult2 taking two ints and an Intent.
 */
package app.navigation3;

import android.content.Intent;

import com.bluelinelabs.conductor.Router;

public interface NavigationHost {
    Router getRouter();

    Router getTabRouter();

    void onActivityResult2(int i, int i2, Intent intent);
}
