// Stands in for the Firebase data transport's SynchronizationGuard under its decompiled name: the type of its critical sections.
package app.sync;

public final class SynchronizationGuard {

    private SynchronizationGuard() {
    }

    /** Work that must not run at the same time as other guarded work. */
    public interface CriticalSection<T> {
        T compute();
    }
}
