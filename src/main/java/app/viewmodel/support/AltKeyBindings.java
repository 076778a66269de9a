/*
 * Maps Alt-modified arrow keys to line and document navigation commands and hands every other
 * event to KeyMappings.defaultMapping. A single mapper is built once in a static initializer and
 * shared through instance. With Shift and Alt held, each arrow gives the selecting variant of its
 * command; with Alt alone, it gives the plain movement.
 */
package app.viewmodel.support;

import android.view.KeyEvent;
import app.input.KeyCode;
import app.input.KeyEvents;

public final class AltKeyBindings {
    public static final KeyEventMapper instance;

    static {
        // Alt-based bindings; anything unmatched falls back to the default mapping.
        instance = new KeyEventMapper() {
            @Override // app.viewmodel.support.KeyEventMapper
            public final KeyCommand map(KeyEvent keyEvent) {
                boolean shiftPressed = keyEvent.isShiftPressed();
                KeyCommand command = null;
                // The Shift-and-Alt test must come before the Alt-only test, because an event with
                // both modifiers would also match the Alt-only branch and move without selecting;
                // for example Shift+Alt+Left yields SELECT_LINE_LEFT rather than LINE_LEFT.
                if (shiftPressed && keyEvent.isAltPressed()) {
                    long key = KeyEvents.getKey(keyEvent);
                    if (KeyCode.areEqual(key, ShortcutKeys.keyLeft)) {
                        command = KeyCommand.SELECT_LINE_LEFT;
                    } else if (KeyCode.areEqual(key, ShortcutKeys.keyRight)) {
                        command = KeyCommand.SELECT_LINE_RIGHT;
                    } else if (KeyCode.areEqual(key, ShortcutKeys.keyUp)) {
                        command = KeyCommand.SELECT_HOME;
                    } else if (KeyCode.areEqual(key, ShortcutKeys.keyDown)) {
                        command = KeyCommand.SELECT_END;
                    }
                } else if (keyEvent.isAltPressed()) {
                    long key = KeyEvents.getKey(keyEvent);
                    if (KeyCode.areEqual(key, ShortcutKeys.keyLeft)) {
                        command = KeyCommand.LINE_LEFT;
                    } else if (KeyCode.areEqual(key, ShortcutKeys.keyRight)) {
                        command = KeyCommand.LINE_RIGHT;
                    } else if (KeyCode.areEqual(key, ShortcutKeys.keyUp)) {
                        command = KeyCommand.HOME;
                    } else if (KeyCode.areEqual(key, ShortcutKeys.keyDown)) {
                        command = KeyCommand.END;
                    }
                }
                // A null command covers two cases: a non-arrow key under Alt, such as Alt+PageUp,
                // and any event without Alt.
                return command == null ? KeyMappings.defaultMapping.map(keyEvent) : command;
            }
        };
    }
}
