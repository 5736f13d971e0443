/*
 * Holds four values fixed at construction, with equality, hash and text all built from the four
 * components in order.
 */
package app.util;

import java.io.Serializable;
import java.util.Objects;

/**
 * Four values held together, like kotlin's Pair and Triple with one more.
 */
public final class Quadruple<A, B, C, D> implements Serializable {

    public final A first;
    public final B second;
    public final C third;
    public final D fourth;

    public Quadruple(A first, B second, C third, D fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Also rejects null, and with erased type arguments any Quadruple passes, so equal
        // components compare equal whatever the declared types.
        if (!(obj instanceof Quadruple)) {
            return false;
        }
        Quadruple<?, ?, ?, ?> other = (Quadruple<?, ?, ?, ?>) obj;
        // Objects.equals counts two null components as equal.
        return Objects.equals(first, other.first) && Objects.equals(second, other.second)
                && Objects.equals(third, other.third) && Objects.equals(fourth, other.fourth);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the components equals compares, so equal quadruples share a hash.
        return Objects.hash(first, second, third, fourth);
    }

    @Override
    public String toString() {
        // Example: components 1, "a", null and 2.0 print as (1, a, null, 2.0).
        return "(" + first + ", " + second + ", " + third + ", " + fourth + ")";
    }
}
