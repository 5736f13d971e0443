/*
 * Holds a fixed number of byte rows (Block objects) and expands them into a larger 2-D byte array;
 * callers choose the row being filled through index and read it with currentBlock.
 */
package barcode;

import java.lang.reflect.Array;

import matrix.Block;

public final class ChunkBuffer {
    public final Block[] blocks;
    public final int unitWidth;
    public final int count;
    public int index;

    public ChunkBuffer(int size, int width) {
        blocks = new Block[size];
        for (int i = 0, u = blocks.length; i < u; i++) {
            // Each row holds (width + 4) * 17 + 1 bytes, so width 2 gives 103.
            blocks[i] = new Block((width + 4) * 17 + 1);
        }
        unitWidth = width * 17;
        count = size;
        // Starts at -1, so currentBlock throws until index is set to a row.
        index = -1;
    }

    public Block currentBlock() {
        return blocks[index];
    }

    // Rows come out bottom-up, every byte repeated xScale times and every row yScale times.
    public byte[][] scale(int xScale, int yScale) {
        byte[][] scaleQr = (byte[][]) Array.newInstance(byte.class, count * yScale, unitWidth * xScale);
        for (int i = 0, u = count * yScale; i < u; i++) {
            int dst = u - i - 1;
            int axInd = i / yScale;
            byte[] line = new byte[blocks[axInd].data.length * xScale];
            for (int j = 0, ux = line.length; j < ux; ++j) {
                line[j] = blocks[axInd].data[j / xScale];
            }
            scaleQr[dst] = line;
        }
        return scaleQr;
    }
}
