package base;

import android.app.Application;

import app.di.AppContainer;

/**
 * Base of the app's Application: builds the process-wide container first thing, so everything
 * started afterwards finds it.
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContainer.initialize(this);
    }
}
