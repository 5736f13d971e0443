/*
 * Holds the Boolean flags, keyed by string, that MethodAttributeListener fills.
 */
package xmlconfig;

import java.util.HashMap;

public final class MethodFlagMap {
    public final HashMap<String, Boolean> map = new HashMap<>();
}
