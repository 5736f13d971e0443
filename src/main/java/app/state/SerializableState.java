/*
 * Empty serializable type with no fields or behaviour.
 */
package app.state;

import java.io.Serializable;

public final class SerializableState implements Serializable {
}
