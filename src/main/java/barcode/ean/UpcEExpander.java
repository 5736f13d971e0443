package barcode.ean;

/**
 * Expands a UPC-E value back into its full, equivalent UPC-A code value.
 *
 */
public final class UpcEExpander extends UpcBase{

    // Encoding patterns for the digits 0-9, two rows.
    public static final int[][] NUMBER_PATTERNS = {
            {0x38, 0x34, 0x32, 0x31, 0x2C, 0x26, 0x23, 0x2A, 0x29, 0x25},
            {0x07, 0x0B, 0x0D, 0x0E, 0x13, 0x19, 0x1C, 0x15, 0x16, 0x1A},
    };

    /**
     * @param upce String of digits to expand to a full UPC-A code value
     * @return corresponding full UPC-A code value
     */
    public static String expandUpcE(String upce) {
        // Copies the six digits after the first character; input shorter than seven characters
        // throws StringIndexOutOfBoundsException.
        char[] entry = new char[6];
        upce.getChars(1, 7, entry, 0);

        // Twelve characters is the expected UPC-A length: leading digit, ten body digits and an
        // optional check digit.
        StringBuilder sb = new StringBuilder(12);

        sb.append(upce.charAt(0));
        // The sixth data digit chooses how the digits are spread and where the zero padding goes.
        char lastChar = entry[5];
        switch (lastChar) {
            case '0':
            case '1':
            case '2':
                // For 0 to 2, "123450" becomes 12, 0, 0000, 345, giving "1200000345" after the
                // leading digit.
                sb.append(   entry, 0, 2);
                sb.append(   lastChar);
                sb.append(   "0000");
                sb.append(   entry, 2, 3);
                break;
            case '3':
                // For 3, "123453" becomes 123, 00000, 45.
                sb.append(   entry, 0, 3);
                sb.append(   "00000");
                sb.append(   entry, 3, 2);
                break;
            case '4':
                // For 4, "123454" becomes 1234, 00000, 5.
                sb.append(   entry, 0, 4);
                sb.append(   "00000");
                sb.append(   entry[4]);
                break;
            default:
                // For 5 to 9, the first five digits are kept and the last digit follows four
                // zeros, as in "123455" becoming "1234500005".
                sb.append(   entry, 0, 5);
                sb.append(   "0000");
                sb.append(   lastChar);
                break;
        }

        // Only append check digit in conversion if supplied
        if (upce.length() >= 8) {
            sb.append(upce.charAt(7));
        }
        return sb.toString();
    }


}
