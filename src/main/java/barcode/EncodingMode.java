/*
 * Four encoding choices: AUTO, TEXT, BYTE and NUMERIC.
 */
package barcode;

public enum EncodingMode {
    AUTO,
    TEXT,
    BYTE,
    NUMERIC
}
