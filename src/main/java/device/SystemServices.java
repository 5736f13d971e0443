package device;

/**
 * The system services a SOAP request reads before it goes out: the connectivity manager that says
 * whether there is a network at all.
 */
public class SystemServices {
    public final Object connectivityManager;

    public SystemServices(Object connectivityManager) {
        this.connectivityManager = connectivityManager;
    }
}
