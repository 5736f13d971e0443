// Stands in for Google Play services' service connection manager, under the name the code uses: it tells its failure handler when the service cannot be reached.
package connection;

public final class ServiceManager {
    public final ConnectionFailureHandler failureHandler;

    public ServiceManager(ConnectionFailureHandler failureHandler) {
        this.failureHandler = failureHandler;
    }
}
