/*
 * Four speed levels, each carrying an int from 50 to 200 in steps of 50, read through getValue.
 */
package app.speech;

public enum ReadingSpeed {
    SLOW(50),
    REGULAR(100),
    FAST(150),
    THE_FASTEST(200);

    private final int value;

    ReadingSpeed(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

}
