/*
 * Supplies a Mirovik through its single get method.
 */
package mirovik;

import app.sponsor.Mirovik;

public interface Supplier {
    Mirovik get();
}
