/*
 * Input component reporting whether it can handle a key and whether it consumes it.
 */
package app.input;

import components.InputComponent;

public interface KeyInputHandler extends InputComponent {
	boolean canHandleKey();

	boolean consumesKey();
}
