/*
 * Callable whose call() does nothing and always returns a null Bundle.
 */
package billing3;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class BundleCallable implements Callable<Bundle> {

    @Override
    public final Bundle call() {
        return null;
    }
}
