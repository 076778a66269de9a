/*
 * Maps a key event to a KeyCommand by checking modifiers in a fixed order: the primary modifier
 * with Shift, the primary modifier alone, then keys pressed without Ctrl, split by Shift. The
 * injected isPrimaryModifier function decides which modifier counts as primary, and it is called
 * on a WrappedKeyEvent. Each branch matches the key from KeyEvents.getKey against ShortcutKeys
 * constants with KeyCode.areEqual. Unlike AltKeyBindings, this mapper has no fallback, so an
 * unmatched combination yields null.
 */
package app.viewmodel.support;

import android.view.KeyEvent;
import app.input.KeyCode;
import app.input.KeyEvents;
import app.input.WrappedKeyEvent;
import functions.Function1;

public final class DefaultKeyMapping implements KeyEventMapper {
    /**
     * This field is set from a PrimaryModifierCheck, so that type is usable as a Function1 from
     * WrappedKeyEvent to Boolean.
     */
    public final Function1<WrappedKeyEvent, Boolean> isPrimaryModifier;

    public DefaultKeyMapping(PrimaryModifierCheck isPrimaryModifier) {
        this.isPrimaryModifier = isPrimaryModifier;
    }

    @Override // app.viewmodel.support.KeyEventMapper
    public final KeyCommand map(KeyEvent keyEvent) {
        WrappedKeyEvent wrapped = new WrappedKeyEvent(keyEvent);
        Function1<WrappedKeyEvent, Boolean> primaryModifier = this.isPrimaryModifier;
        boolean primaryPressed = primaryModifier.invoke(wrapped).booleanValue();
        KeyCommand command = null;
        // This branch is checked first so that primary+Shift+Z yields REDO instead of falling into
        // the next branch's UNDO. Any other key with primary and Shift, such as primary+Shift+C,
        // yields null rather than COPY.
        if (primaryPressed && keyEvent.isShiftPressed()) {
            if (KeyCode.areEqual(KeyEvents.getKey(keyEvent), ShortcutKeys.keyZ)) {
                command = KeyCommand.REDO;
            }
        } else if (primaryModifier.invoke(new WrappedKeyEvent(keyEvent)).booleanValue()) {
            long key = KeyEvents.getKey(keyEvent);
            // Under the primary modifier, both C and Insert copy, and redo is reached by Y as well
            // as by primary+Shift+Z.
            if (KeyCode.areEqual(key, ShortcutKeys.keyC) || KeyCode.areEqual(key, ShortcutKeys.keyInsert)) {
                command = KeyCommand.COPY;
            } else if (KeyCode.areEqual(key, ShortcutKeys.keyV)) {
                command = KeyCommand.PASTE;
            } else if (KeyCode.areEqual(key, ShortcutKeys.keyX)) {
                command = KeyCommand.CUT;
            } else if (KeyCode.areEqual(key, ShortcutKeys.keyA)) {
                command = KeyCommand.SELECT_ALL;
            } else if (KeyCode.areEqual(key, ShortcutKeys.keyY)) {
                command = KeyCommand.REDO;
            } else if (KeyCode.areEqual(key, ShortcutKeys.keyZ)) {
                command = KeyCommand.UNDO;
            }
        } else if (!keyEvent.isCtrlPressed()) {
            if (keyEvent.isShiftPressed()) {
                long key = KeyEvents.getKey(keyEvent);
                if (KeyCode.areEqual(key, ShortcutKeys.keyLeft)) {
                    command = KeyCommand.SELECT_LEFT_CHAR;
                } else if (KeyCode.areEqual(key, ShortcutKeys.keyRight)) {
                    command = KeyCommand.SELECT_RIGHT_CHAR;
                } else if (KeyCode.areEqual(key, ShortcutKeys.keyUp)) {
                    command = KeyCommand.SELECT_UP;
                } else if (KeyCode.areEqual(key, ShortcutKeys.keyDown)) {
                    command = KeyCommand.SELECT_DOWN;
                } else if (KeyCode.areEqual(key, ShortcutKeys.keyPageUp)) {
                    command = KeyCommand.SELECT_PAGE_UP;
                } else if (KeyCode.areEqual(key, ShortcutKeys.keyPageDown)) {
                    command = KeyCommand.SELECT_PAGE_DOWN;
                } else if (KeyCode.areEqual(key, ShortcutKeys.keyMoveHome)) {
                    command = KeyCommand.SELECT_LINE_START;
                } else if (KeyCode.areEqual(key, ShortcutKeys.keyMoveEnd)) {
                    command = KeyCommand.SELECT_LINE_END;
                } else if (KeyCode.areEqual(key, ShortcutKeys.keyInsert)) {
                    command = KeyCommand.PASTE;
                }
            } else {
                long key = KeyEvents.getKey(keyEvent);
                if (KeyCode.areEqual(key, ShortcutKeys.keyLeft)) {
                    command = KeyCommand.LEFT_CHAR;
                } else if (KeyCode.areEqual(key, ShortcutKeys.keyRight)) {
                    command = KeyCommand.RIGHT_CHAR;
                } else if (KeyCode.areEqual(key, ShortcutKeys.keyUp)) {
                    command = KeyCommand.UP;
                } else if (KeyCode.areEqual(key, ShortcutKeys.keyDown)) {
                    command = KeyCommand.DOWN;
                } else if (KeyCode.areEqual(key, ShortcutKeys.keyPageUp)) {
                    command = KeyCommand.PAGE_UP;
                } else if (KeyCode.areEqual(key, ShortcutKeys.keyPageDown)) {
                    command = KeyCommand.PAGE_DOWN;
                } else if (KeyCode.areEqual(key, ShortcutKeys.keyMoveHome)) {
                    command = KeyCommand.LINE_START;
                } else if (KeyCode.areEqual(key, ShortcutKeys.keyMoveEnd)) {
                    command = KeyCommand.LINE_END;
                } else if (KeyCode.areEqual(key, ShortcutKeys.keyEnter)) {
                    command = KeyCommand.NEW_LINE;
                } else if (KeyCode.areEqual(key, ShortcutKeys.keyBackspace)) {
                    command = KeyCommand.DELETE_PREV_CHAR;
                } else if (KeyCode.areEqual(key, ShortcutKeys.keyForwardDelete)) {
                    command = KeyCommand.DELETE_NEXT_CHAR;
                } else if (KeyCode.areEqual(key, ShortcutKeys.keyPaste)) {
                    command = KeyCommand.PASTE;
                } else if (KeyCode.areEqual(key, ShortcutKeys.keyCut)) {
                    command = KeyCommand.CUT;
                } else if (KeyCode.areEqual(key, ShortcutKeys.keyCopy)) {
                    command = KeyCommand.COPY;
                } else if (KeyCode.areEqual(key, ShortcutKeys.keyTab)) {
                    command = KeyCommand.TAB;
                }
            }
        }
        return command;
    }
}
