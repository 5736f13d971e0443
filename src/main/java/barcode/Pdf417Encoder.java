/*
 * Converts input into PDF417 codewords, each held as a char and appended to a caller's
 * StringBuilder. Byte runs, digit runs and text runs each have their own routine. The static block
 * builds the text and byte lookup tables once, and isTextChar and encodeText share them.
 * encodeText returns its final submode so the caller can carry it on.
 */
package barcode;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class Pdf417Encoder {

    public static final byte[] textAlphabet = {};

    public static final byte[] byteAlphabet = {};

    public static final byte[] textIndex = new byte[128];
    public static final byte[] byteIndex = new byte[128];

    public static final Charset latin1Charset = StandardCharsets.ISO_8859_1;

    static {
        // Every slot starts at -1, meaning absent; each positive alphabet byte then maps back to
        // its position, and entries of zero or below are skipped.
        Arrays.fill(textIndex, (byte) -1);
        for (int i = 0; i < textAlphabet.length; ++i) {
            if (textAlphabet[i] > 0) {
                textIndex[textAlphabet[i]] = (byte) i;
            }
        }
        Arrays.fill(byteIndex, (byte) -1);
        for (int i = 0; i < byteAlphabet.length; ++i) {
            if (byteAlphabet[i] > 0) {
                byteIndex[byteAlphabet[i]] = (byte) i;
            }
        }
    }

    /**
     * Writes one mode codeword (913 for a single byte when type is 0, 924 when length is a
     * multiple of 6, otherwise 901), then base-900 groups, then leftover bytes.
     */
    public static void appendBytes(byte[] input, int inOff, int length, int type, StringBuilder out) {
        if (length == 1 && type == 0) {
            out.append((char) 913);
        } else if ((length % 6) == 0) {
            out.append((char) 924);
        } else {
            out.append((char) 901);
        }

        long v;
        int ii = inOff;
        if (length >= 6) {
            char[] chars = new char[5];
            // Each full group of 6 bytes is read as a 48-bit big-endian number and written as 5
            // base-900 digits, most significant first; 256^6 is below 900^5, so five digits
            // suffice, and bytes 0,0,0,0,0,1 give 0,0,0,0,1.
            while ((inOff + length - ii) >= 6) {
                v = 0;
                for (int i = 0; i < 6; ++i) {
                    v = (v << 8) + (input[ii + i] & 0xff);
                }
                for (int i = 0; i < 5; ++i) {
                    chars[i] = (char) (v % 900);
                    v /= 900;
                }
                for (int i = chars.length - 1; i >= 0; --i) {
                    out.append(chars[i]);
                }
                ii += 6;
            }
        }
        // Fewer than 6 remaining bytes go out one per codeword as their unsigned value, so 0xFF
        // becomes 255.
        for (int i = ii; i < inOff + length; ++i) {
            v = (input[i] & 0xff);
            out.append((char) v);
        }
    }

    /**
     * Digits go in chunks of at most 44, each prefixed with 1 so leading zeros survive; "000"
     * becomes 1000 = 1*900 + 100, giving codewords 1 and 100. Non-digits make BigInteger throw
     * NumberFormatException.
     */
    public static void encodeNumeric(String value, int start, int length, StringBuilder buf) {
        StringBuilder tmp = new StringBuilder(length / 3 + 1);
        BigInteger num900 = BigInteger.valueOf(900);
        BigInteger zero = BigInteger.valueOf(0);
        int idx = 0;

        for (int k = 0; k < length; k += idx) {
            tmp.setLength(0);
            idx = Math.min(44, length - k);
            BigInteger s = new BigInteger("1" + value.substring(start + k, start + k + idx));
            do {
                tmp.append((char) s.mod(num900).intValue());
                s = s.divide(num900);
            } while (!s.equals(zero));

            int len = tmp.length();

            while (--len >= 0) {
                buf.append(tmp.charAt(len));
            }
        }
    }

    /**
     * Space counts as both lower and upper case, so either letter submode can write it as 26
     * without switching.
     */
    public static boolean isLower(char ch) {
        return ch == (char) 32 || ((ch >= 97) && (ch <= 122));
    }

    public static boolean isUpper(char ch) {
        return ch == (char) 32 || ((ch >= 65) && (ch <= 90));
    }

    public static boolean isDigit(char ch) {
        return ch >= 48 && ch <= 57;
    }

    /**
     * Characters at or above 128 fall outside the table and throw ArrayIndexOutOfBoundsException;
     * the byteIndex lookups below behave the same.
     */
    public static boolean isTextChar(char ch) {
        return textIndex[ch] != -1;
    }

    /**
     * Submode 0 uses A-Z, 1 uses a-z, 2 uses textIndex and any other value uses byteIndex. A
     * switch appends its value and uses continue, so the same character is retried without
     * advancing idx. At least one character is always read.
     */
    public static int encodeText(CharSequence msg, int start, int length, StringBuilder buf, int textSubMode) {
        StringBuilder tmp = new StringBuilder(length);
        int submode = textSubMode;
        int idx = 0;

        while (true) {
            char ch = msg.charAt(start + idx);
            switch (submode) {
                case 1:
                    if (isLower(ch)) {
                        if (ch == 32) {
                            tmp.append((char) 26);
                        } else {
                            tmp.append((char) (ch - 97));
                        }
                    } else if (isUpper(ch)) {
                        // An upper-case letter in submode 1 is written as 27 plus its value
                        // without leaving the submode, so 'B' becomes 27, 1.
                        tmp.append((char) 27);
                        tmp.append((char) (ch - 65));
                    } else if (isTextChar(ch)) {
                        tmp.append((char) 28);
                        submode = 2;
                        continue;
                    } else {
                        tmp.append((char) 29);
                        tmp.append((char) byteIndex[ch]);
                    }
                    break;
                case 2:
                    if (isTextChar(ch)) {
                        tmp.append((char) textIndex[ch]);
                    } else {
                        if (isUpper(ch)) {
                            tmp.append((char) 28);
                            submode = 0;
                            continue;
                        }

                        if (isLower(ch)) {
                            tmp.append((char) 27);
                            submode = 1;
                            continue;
                        }

                        // Moves to submode 3 only when the next character is also in the byte
                        // table; otherwise just this character is written as 29 plus its byteIndex
                        // value.
                        if (start + idx + 1 < length && byteIndex[msg.charAt(start + idx + 1)] != -1) {
                            tmp.append((char) 25);
                            submode = 3;
                            continue;
                        }

                        tmp.append((char) 29);
                        tmp.append((char) byteIndex[ch]);
                    }
                    break;
                // Covers submode 3 and any other value; a character missing from the byte table
                // writes 29 and is retried in submode 0.
                default:
                    if (byteIndex[ch] != -1) {
                        tmp.append((char) byteIndex[ch]);
                    } else {
                        tmp.append((char) 29);
                        submode = 0;
                        continue;
                    }
                    break;
                case 0:
                    if (isUpper(ch)) {
                        if (ch == 32) {
                            tmp.append((char) 26);
                        } else {
                            tmp.append((char) (ch - 65));
                        }
                        break;
                    }

                    if (isLower(ch)) {
                        tmp.append((char) 27);
                        submode = 1;
                        continue;
                    }

                    if (isTextChar(ch)) {
                        tmp.append((char) 28);
                        submode = 2;
                        continue;
                    }

                    tmp.append((char) 29);
                    tmp.append((char) byteIndex[ch]);
                    break;
            }

            ++idx;
            if (idx >= length) {
                // Two text values go into one codeword; an odd tail is padded with 29.
                int h = 0;
                int len = tmp.length();

                // Values 1, 2, 3 give codewords 1*30+2 = 32 and 3*30+29 = 119.
                for (int i = 0; i < len; ++i) {
                    boolean odd = (i % 2) != 0;
                    if (odd) {
                        h = h * 30 + tmp.charAt(i);
                        buf.append((char) h);
                    } else {
                        h = tmp.charAt(i);
                    }
                }

                if ((len % 2) != 0) {
                    buf.append((char) (h * 30 + 29));
                }

                return submode;
            }
        }
    }
}
