// Stands in for Glide's com.bumptech.glide.util.Executors under the name the code uses: MAIN_THREAD and DIRECT are Glide's main-thread and direct executors.
package executor;

import java.util.concurrent.Executor;

public final class Executors {
    public static final Executor MAIN_THREAD = com.bumptech.glide.util.Executors.mainThreadExecutor();
    public static final Executor DIRECT = com.bumptech.glide.util.Executors.directExecutor();

    private Executors() {
    }
}
