package matrix;

/**
 * One row of a barcode matrix: a module per byte, 1 for a bar and 0 for a space.
 */
public final class Block {
    public final byte[] data;

    public Block(int width) {
        data = new byte[width];
    }
}
