// Stands in for RxJava 2's MaybeCreate.Emitter (package-private in RxJava): the emitter seen as its disposable state and its downstream, handing on to the real emitter.
package rxsingles;

import io.reactivex.MaybeEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

public final class MaybeEmitterView {
    /** Where the terminal events go: the emitter itself. */
    public final MaybeEmitter downstream;

    private MaybeEmitterView(MaybeEmitter emitter) {
        this.downstream = emitter;
    }

    public static MaybeEmitterView of(MaybeEmitter emitter) {
        return new MaybeEmitterView(emitter);
    }

    /** DISPOSED once the emitter has been disposed or has terminated, else null. */
    public Object get() {
        return downstream.isDisposed() ? DisposableHelper.DISPOSED : null;
    }

    /**
     * The state before the swap. The emitter disposes itself when it terminates, so no other
     * disposable is handed back.
     */
    public Disposable getAndSet(Disposable next) {
        return (Disposable) get();
    }
}
