/*
 * Spacing sizes as float constants; SPACING_DEFAULT equals SPACING_MEDIUM, which is 12.
 */
package paymentsheet;

public final class Spacing {
    public static final float SPACING_MEDIUM = 12F;
    public static final float SPACING_LARGE = 20F;
    public static final float SPACING_X_LARGE = 28F;
    public static final float SPACING_DEFAULT = SPACING_MEDIUM;
}
