/*
 * Holds one shared text-cursor pointer icon, created once when the class loads.
 */
package app.viewmodel.support;

import pointer.IconType;

public final class PointerIcons {
    public static final IconType textCursor;

    static {
        textCursor = new IconType(1008);
    }
}
