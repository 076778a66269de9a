/*
 * Orders edge states by ascending bitCount, so the cheapest encoding comes first.
 */
package codec.aztec;

import java.util.Comparator;

public final class ByDistance implements Comparator<EdgeState> {
    @Override
    public final int compare(EdgeState a, EdgeState b) {
        return a.bitCount - b.bitCount;
    }
}
