package grid;

/**
 * Cell sizes of a grid of equal columns with a fixed gap between them.
 */
public final class GridSizing {
    private GridSizing() {
    }

    /**
     * The width of one cell when itemsPerRow cells share availableWidth with the gaps between the
     * grid's columnCount columns; never less than 0.
     */
    public static int calculateItemWidth(int spacing, int columnCount, int availableWidth, int itemsPerRow) {
        if (itemsPerRow <= 0) {
            return 0;
        }
        int gaps = Math.max(0, columnCount - 1) * spacing;
        return Math.max(0, (availableWidth - gaps) / itemsPerRow);
    }
}
