/*
 * Names which point is anchored: the cursor, the selection start or the selection end.
 */
package app.viewmodel.support;

public enum SelectionAnchor {
    Cursor,
    SelectionStart,
    SelectionEnd
}
