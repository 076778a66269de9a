/*
 * Holds the picker fragment as a PickerDialog.Listener and declares no methods of its own.
 */
package picker;

import app.dialog.PickerDialog;

public final class FragmentListenerWrapper implements PickerDialog.Listener {
    public final PermissionAwareFragment fragment;

    public FragmentListenerWrapper(PermissionAwareFragment fragment) {
        this.fragment = fragment;
    }
}
