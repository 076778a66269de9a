package app.compat;

/**
 * Holds two mutable flags.
 */
public final class QuirkFlags {

    /**
     * Both flags start false and may be changed by any holder.
     */
    public boolean overrideFlag;
    public boolean fallbackFlag;

}
