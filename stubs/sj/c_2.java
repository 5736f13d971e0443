// Stands in for the Twitter Kit's BindingValues under its obfuscated name: a card's values by name.
package sj;

import java.util.Collections;
import java.util.Map;

public class c_2 {

    public final Map<String, Object> values;

    public c_2(Map<String, Object> values) {
        this.values = Collections.unmodifiableMap(values);
    }

    public Object get(String key) {
        return values.get(key);
    }
}
