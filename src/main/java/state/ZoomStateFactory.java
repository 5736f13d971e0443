package state;

import javax.inject.Provider;

/**
 * Makes the reader's zoom state; the app component keeps the first one it is given.
 */
public final class ZoomStateFactory implements Provider<ZoomState> {

    public static final class Holder {
        public static final ZoomStateFactory INSTANCE = new ZoomStateFactory();

        private Holder() {
        }
    }

    private ZoomStateFactory() {
    }

    @Override
    public ZoomState get() {
        return new ZoomState();
    }
}
