// Stands in for ZXing's com.google.zxing.oned.OneDimensionalCodeWriter under the name the code uses (its default margin read as getModuleCount); hands on to it.
package barcode.ean;

import com.google.zxing.oned.OneDimensionalCodeWriter;

public abstract class LinearBarcodeWriter extends OneDimensionalCodeWriter {

    /** The quiet zone, in modules, left on each side of the code. */
    public int getModuleCount() {
        return super.getDefaultMargin();
    }

    @Override
    public int getDefaultMargin() {
        return getModuleCount();
    }
}
