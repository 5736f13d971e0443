// Stands in for AndroidX's androidx.arch.core.executor.ArchTaskExecutor under its obfuscated name (the main thread executor is c, the IO executor is d); hands on to it.
package l;

import java.util.concurrent.Executor;

import androidx.arch.core.executor.ArchTaskExecutor;

public final class a_2 {

    public static final Executor c = ArchTaskExecutor.getMainThreadExecutor();
    public static final Executor d = ArchTaskExecutor.getIOThreadExecutor();

    private a_2() {
    }
}
