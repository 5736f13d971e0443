// Stands in for kotlinx.coroutines' ExecutorCoroutineDispatcherImpl under its obfuscated name: dispatches to the given executor.
package ko;

import java.util.concurrent.Executor;

public class q0_2 extends f0_2 {

    public q0_2(Executor executor) {
        super(executor);
    }
}
