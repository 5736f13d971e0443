/*
 * Declares string property lookup by key plus two boolean status checks.
 */
package app.info;

public interface AppEnvironment {

    String getProperty(String key);

    boolean isAvailable();

    boolean isRunning();
}
