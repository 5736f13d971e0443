/*
 * Holds the two strings of a KeyPair and refuses null for either in the constructor. Its printed
 * form, equality and hash all come from both fields, so two pairs built from the same strings act
 * as one value.
 */
package app.messaging;

/**
 * The value class of KeyPair: two non-null strings, equal when both are equal.
 */
final class AutoValue_KeyPair extends KeyPair {
    private final String primary;
    private final String secondary;

    AutoValue_KeyPair(String primary, String secondary) {
        if (primary == null) {
            throw new NullPointerException("Null primary");
        }
        if (secondary == null) {
            throw new NullPointerException("Null secondary");
        }
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public String getPrimary() {
        return primary;
    }

    @Override
    public String getSecondary() {
        return secondary;
    }

    @Override
    public String toString() {
        return "KeyPair{primary=" + primary + ", secondary=" + secondary + "}";
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Any KeyPair is compared through its getters, not only this class.
        if (other instanceof KeyPair) {
            KeyPair that = (KeyPair) other;
            return primary.equals(that.getPrimary()) && secondary.equals(that.getSecondary());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The primary hash is XORed and multiplied before the secondary hash is XORed in, so both
        // fields count toward the result.
        return (primary.hashCode() ^ 1000003) * 1000003 ^ secondary.hashCode();
    }
}
