/*
 * Rounds a float up to the next whole pixel; for example 2.1 gives 3.
 */
package app.viewmodel.support;

import text.MathUtils;

public final class PixelRounding {

    public static final int ceilToPx(float f) {
        return MathUtils.roundToInt((float) Math.ceil(f));
    }
}
