/*
 * Single-method contract that turns an Android KeyEvent into a KeyCommand, implemented by both key
 * mappers.
 */
package app.viewmodel.support;

import android.view.KeyEvent;

public interface KeyEventMapper {
    KeyCommand map(KeyEvent keyEvent);
}
