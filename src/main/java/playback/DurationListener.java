/*
 * Stores a duration delivered from outside the controller and, when an article is current,
 * republishes that article's session metadata so the new duration shows.
 */
package playback;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class DurationListener extends Lambda implements Function1 {
    public final RadioPlaybackController playback;

    public DurationListener(RadioPlaybackController radioPlaybackController) {
        super(1);
        this.playback = radioPlaybackController;
    }

    @Override
    public Object invoke(Object obj) {
        // Any Number is accepted and truncated to long.
        this.playback.duration = ((Number) obj).longValue();
        if (this.playback.currentItem != null) {
            this.playback.updateMetadata(this.playback.currentItem);
        }
        return Unit.INSTANCE;
    }
}
