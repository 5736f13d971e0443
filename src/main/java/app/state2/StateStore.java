/*
 * Holds a replaceable shared instance whose only kept state is the busy BehaviorSubject. NONE is a
 * constant that is always null.
 */
package app.state2;

import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import gl.BehaviorSubject;

public class StateStore {
    public static final StateStore NONE = null;

    /**
     * Not final, so code can replace the shared store, and anything holding the old one keeps its
     * own busy subject.
     */
    public static StateStore instance = new StateStore();

    public final BehaviorSubject<Boolean> busy;

    public StateStore() {
        // The locks and references created here are not kept anywhere.
        ReadWriteLock lock = new ReentrantReadWriteLock();
        lock.readLock();
        lock.writeLock();
        new AtomicReference<>(BehaviorSubject.h);
        new AtomicReference<>();
        new AtomicReference<>();
        busy = new BehaviorSubject<>();
        ReadWriteLock secondLock = new ReentrantReadWriteLock();
        secondLock.readLock();
        secondLock.writeLock();
        new AtomicReference<>(BehaviorSubject.h);
        new AtomicReference<>();
        new AtomicReference<>();
    }
}
