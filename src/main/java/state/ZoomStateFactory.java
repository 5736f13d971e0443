package state;

import inject.InstanceProvider;

/**
 * Makes the reader's zoom state; the app component keeps the first one it is given.
 */
public final class ZoomStateFactory implements InstanceProvider<ZoomState> {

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
