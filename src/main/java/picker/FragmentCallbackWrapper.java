/*
 * Holds the picker fragment as a PickerCallback and declares no methods of its own.
 */
package picker;

import app.callback.PickerCallback;

public final class FragmentCallbackWrapper implements PickerCallback {
    public final PermissionAwareFragment fragment;

    public FragmentCallbackWrapper(PermissionAwareFragment fragment) {
        this.fragment = fragment;
    }
}
