/*
 * Fixes getModuleCount at 9 for every subclass of this writer.
 */
package barcode.ean;

public abstract class EanBase extends LinearBarcodeWriter {
    @Override
    public int getModuleCount() {
        return 9;
    }
}
