/*
 * Three selection states: none, a selected range, or a cursor only.
 */
package app.viewmodel.support;

public enum SelectionMode {
    None,
    Selection,
    Cursor
}
