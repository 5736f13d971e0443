package app.media;

import kotlin.jvm.functions.Function1;
import io.reactivex.functions.BiConsumer;

/**
 * Hands a loaded track duration (in milliseconds) to the listener; a failed load is dropped and
 * the duration stays as it was.
 */
public final class DurationConsumer<T> implements BiConsumer<Long, Throwable> {
    public final Function1 durationObtained;

    public DurationConsumer(Function1 durationObtained) {
        this.durationObtained = durationObtained;
    }

    @Override
    public void accept(Long duration, Throwable error) {
        if (duration != null) {
            durationObtained.invoke(duration);
        }
    }
}
