/*
 * Encodes UPC-A through ZXing's EAN-13 writer, since a UPC-A code equals the EAN-13 code with a
 * leading 0. The four-argument overload forwards here with null hints.
 */
package barcode.ean;

import com.google.zxing.WriterException;

import java.util.Map;

/**
 * This object renders a UPC-A code as a {@link com.google.zxing.common.BitMatrix}.
 */
public final class UpcAWriter implements com.google.zxing.Writer {

  public final com.google.zxing.oned.EAN13Writer ean13Writer = new com.google.zxing.oned.EAN13Writer();

  @Override
  public com.google.zxing.common.BitMatrix encode(String contents,
                                 com.google.zxing.BarcodeFormat format,
                                 int width,
                                 int height, 
                                 Map<com.google.zxing.EncodeHintType,?> hints) throws WriterException {

    // Any other format is rejected before encoding begins.
    if (format != com.google.zxing.BarcodeFormat.UPC_A) {
      throw new IllegalArgumentException("Can only encode UPC-A, but got " + format);
    }

    // Transform a UPC-A code into the equivalent EAN-13 code.
    String upc = "0" + contents;

    
    // Example: 11 digits "03600029145" become "003600029145", 12 digits, for which EAN13Writer
    // adds the check digit. A 12-digit UPC-A with its check digit becomes 13 digits, and
    // EAN13Writer verifies that check digit.
    return ean13Writer.encode(upc, com.google.zxing.BarcodeFormat.EAN_13, width, height, hints);
  }

  /** The same encoding with no hints. */
  @Override
  public com.google.zxing.common.BitMatrix encode(String contents,
                                 com.google.zxing.BarcodeFormat format,
                                 int width,
                                 int height) throws WriterException {
    return encode(contents, format, width, height, null);
  }
}
