package app.navigation;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;

/**
 * Moves a reader between its screens through named functions ("nextScreen", "previousScreen")
 * that the screen host puts into the navigator's registry; each returns whether it moved.
 */
public final class Navigator {
    public final Registry registry = new Registry();

    public static Registry getRegistry(Navigator navigator) {
        return navigator.registry;
    }

    /** The navigator's functions by name. */
    public static final class Registry {
        public final HashMap<String, Function0<Object>> functions = new HashMap<>();

        /** The function under the name; null when nobody registered it. */
        public Function0<Object> get(String name) {
            return functions.get(name);
        }
    }
}
