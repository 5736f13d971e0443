package app.analytics2;

/**
 * A string value of the measurement rules, iterated by index or by character.
 */
public final class StringHolder {
    public final String value;

    public StringHolder(String value) {
        this.value = value == null ? "" : value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StringHolder && value.equals(((StringHolder) other).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
