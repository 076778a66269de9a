/*
 * Input component receiving Android key-down and key-up events, each returning a boolean.
 */
package app.input;

import android.view.KeyEvent;

import components.InputComponent;

public interface KeyEventListener extends InputComponent {
	boolean onKeyDown(KeyEvent keyEvent);

	boolean onKeyUp(KeyEvent keyEvent);
}
