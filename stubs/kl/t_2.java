// Stands in for Kotlin's kotlin.collections.EmptyMap under its obfuscated name: the shared empty, read-only map (a).
package kl;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.Set;

public final class t_2 extends AbstractMap<Object, Object> implements Serializable {

    public static final t_2 a = new t_2();

    private t_2() {
    }

    @Override
    public Set<Entry<Object, Object>> entrySet() {
        return Collections.emptySet();
    }

    @Override
    public String toString() {
        return "{}";
    }

    private Object readResolve() {
        return a;
    }
}
