package collections;

/**
 * Provider of the vote handler for the component graph; it makes a new one on each get(), and
 * the graph keeps the first.
 */
public final class CredentialsServiceFactory implements javax.inject.Provider<VoteHandler> {

    @Override
    public VoteHandler get() {
        return new VoteHandler();
    }

    public static final class Holder {
        public static final CredentialsServiceFactory INSTANCE = new CredentialsServiceFactory();
    }
}
