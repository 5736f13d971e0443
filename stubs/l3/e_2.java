// Stands in for Glide's com.bumptech.glide.util.Executors under its obfuscated name (the main thread executor is a); hands on to it.
package l3;

import java.util.concurrent.Executor;

import com.bumptech.glide.util.Executors;

public final class e_2 {

    public static final Executor a = Executors.mainThreadExecutor();

    private e_2() {
    }
}
