// Stands in for kotlinx.coroutines' ExecutorCoroutineDispatcher under its obfuscated name, as the paging stand-in uses it: work dispatched to an executor.
package ko;

import java.util.concurrent.Executor;

public abstract class f0_2 implements Executor {

    public final Executor executor;

    protected f0_2(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}
