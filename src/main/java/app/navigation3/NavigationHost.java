package app.navigation3;

import android.content.Intent;

import com.bluelinelabs.conductor.i_2;

/**
 * Gives access to the main and tab routers and forwards activity results.
 */
public interface NavigationHost {
    i_2 getRouter();

    i_2 getTabRouter();

    void onActivityResult2(int i, int i2, Intent intent);
}
