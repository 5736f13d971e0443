/*
 * AutoValue type pairing two non-null strings, primary first and secondary second.
 */
package app.messaging;

import com.google.auto.value.AutoValue;

import javax.annotation.Nonnull;

@AutoValue
public abstract class KeyPair {

    @Nonnull
    public abstract String getPrimary();

    @Nonnull
    public abstract String getSecondary();
}
