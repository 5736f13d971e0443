package lormerex;

/**
 * The network module of the component graphs: the components build their network-side providers
 * (client, interceptors, analytics, preferences) from it; it holds no state of its own.
 */
public final class NetworkModule {

    public NetworkModule() {
    }
}
