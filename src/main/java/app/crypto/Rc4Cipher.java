/*
 * Keeps one of three kinds of state in the untyped data field, chosen by the constructor and
 * recorded in mode: a byte grid with first as width and second as height, an RC4 permutation with
 * first and second as its two running indices, or an Object array that grow() doubles. Each method
 * casts data to the type its mode needs, so calling it on an instance of another mode throws
 * ClassCastException. In key-stream mode, process XORs each byte with one byte from nextByte, so
 * the same call both encrypts and decrypts.
 */
package app.crypto;

import kl.i_2;

/**
 * Shared holder whose meaning depends on {@link #mode}: 0 is a byte matrix,
 * 1 is an RC4 key stream, 2 is a growable ring of objects.
 */
public class Rc4Cipher {

    public final int mode;

    public int second;

    public Object data;

    public int first;

    /**
     * Allocates stream rows of state zero-filled bytes; cells are indexed as [y][x], so y must
     * stay below stream and x below state.
     */
    public Rc4Cipher(int state, int stream) {
        this.mode = 0;
        this.data = new byte[stream][state];
        this.first = state;
        this.second = stream;
    }

    public byte getCell(int x, int y) {
        return ((byte[][]) this.data)[y][x];
    }

    public void setCell(int x, int y, int value) {
        ((byte[][]) this.data)[y][x] = (byte) value;
    }

    public void setFlag(int x, int y, boolean flag) {
        ((byte[][]) this.data)[y][x] = (byte) (flag ? 1 : 0);
    }

    @Override
    public String toString() {
        switch (this.mode) {
            case 0:
                // Each cell renders as two characters: " 0", " 1", or two spaces for any other
                // value.
                StringBuilder sb = new StringBuilder((this.first * 2 * this.second) + 2);
                for (int y = 0; y < this.second; y++) {
                    byte[] row = ((byte[][]) this.data)[y];
                    for (int x = 0; x < this.first; x++) {
                        byte val = row[x];
                        if (val != 0) {
                            if (val != 1) {
                                sb.append("  ");
                            } else {
                                sb.append(" 1");
                            }
                        } else {
                            sb.append(" 0");
                        }
                    }
                    sb.append('\n');
                }
                return sb.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Ring mode starts with 16 empty slots and with first and second at 0.
     */
    public Rc4Cipher() {
        this.mode = 2;
        this.data = new Object[16];
    }

    public Rc4Cipher(byte[] key) {
        this.mode = 1;
        this.data = new byte[256];
        // Starts the permutation as the identity 0..255; first and second stay 0, the starting
        // indices nextByte needs.
        for (int i = 0; i < 256; i++) {
            ((byte[]) this.data)[i] = (byte) i;
        }
        int length = key.length;
        int j = 0;
        int keyIndex = 0;
        for (int i = 0; i < 256; i++) {
            byte si = ((byte[]) this.data)[i];
            // Masking keeps j in 0..255 even though si is a signed byte: (byte)200 is -56, so with
            // key byte 10 and j 0 the sum -46 & 255 gives 210, the same as 10+200. An empty key
            // throws ArrayIndexOutOfBoundsException at key[0].
            j = ((key[keyIndex] & 255) + si + j) & 255;
            byte sj = ((byte[]) this.data)[j];
            ((byte[]) this.data)[j] = si;
            ((byte[]) this.data)[i] = sj;
            keyIndex++;
            if (keyIndex >= length) {
                keyIndex = 0;
            }
        }
    }

    public int nextByte() {
        byte[] state = (byte[]) this.data;
        int i = (this.first + 1) & 255;
        byte si = state[i];
        int j = (this.second + si) & 255;
        byte sj = state[j];
        this.first = i;
        this.second = j;
        state[j] = (byte) (si & 255);
        state[i] = (byte) (sj & 255);
        // The returned key byte is signed, from -128 to 127; process masks the result after the
        // XOR.
        return state[(si + sj) & 255];
    }

    public void process(byte[] input, int offset, byte[] output, int outputOffset, int length) {
        // The lock covers the whole loop so concurrent calls cannot interleave their reads and
        // updates of first, second and the permutation.
        synchronized (this) {
            int end = length + offset;
            while (offset < end) {
                output[outputOffset] = (byte) ((input[offset] ^ nextByte()) & 255);
                offset++;
                outputOffset++;
            }
        }
    }

    /** Doubles the ring and unrolls it so that the head sits at index 0. */
    public void grow() {
        int length = ((Object[]) this.data).length;
        Object[] grown = new Object[length << 1];
        i_2.L((Object[]) this.data, grown, 0, this.first, 0, 10);
        i_2.L((Object[]) this.data, grown, ((Object[]) this.data).length - this.first, 0, this.first, 4);
        this.data = grown;
        // Afterwards first is 0 and second holds the old capacity, for example 16 when growing
        // from 16 to 32.
        this.first = 0;
        this.second = length;
    }
}
