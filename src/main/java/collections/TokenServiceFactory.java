package collections;

/**
 * Provider of the token service for the component graph; it makes a new one on each get(), and
 * the graph keeps the first.
 */
public final class TokenServiceFactory implements javax.inject.Provider<TokenService> {

    @Override
    public TokenService get() {
        return new TokenService();
    }

    public static final class Holder {
        public static final TokenServiceFactory INSTANCE = new TokenServiceFactory();
    }
}
