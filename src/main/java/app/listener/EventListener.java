package app.listener;

import io.reactivex.MaybeEmitter;

/**
 * Started when a Maybe is subscribed: reports at most one value, then completion, to the emitter.
 */
public interface EventListener {
    void emitResult(MaybeEmitter emitter);
}
