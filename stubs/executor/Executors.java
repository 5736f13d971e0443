// Stands in for Glide's com.bumptech.glide.util.Executors under the name the code uses: MAIN_THREAD is Glide's main-thread executor.
package executor;

import java.util.concurrent.Executor;

public final class Executors {
    public static final Executor MAIN_THREAD = com.bumptech.glide.util.Executors.mainThreadExecutor();

    private Executors() {
    }
}
