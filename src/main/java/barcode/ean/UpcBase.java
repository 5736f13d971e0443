package barcode.ean;

/**
 * Shared base of the UPC/EAN code helpers that read codes rather than write them.
 */
public abstract class UpcBase {
}
