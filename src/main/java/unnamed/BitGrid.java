package unnamed;

import com.google.zxing.common.BitMatrix;

/**
 * The modules of an encoded code (zxing's BitMatrix): true where a dark module is.
 */
public class BitGrid {
    private final BitMatrix matrix;

    BitGrid(BitMatrix matrix) {
        this.matrix = matrix;
    }

    public boolean get(int x, int y) {
        return matrix.get(x, y);
    }
}
