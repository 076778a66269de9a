/*
 * Sends a back-key release to the fragment's onBackPressed and consumes the event. Any other key
 * or action returns false, so the view's normal handling continues.
 */
package picker;

import android.view.KeyEvent;
import android.view.View;

public final class BackKeyListener implements View.OnKeyListener {
    public final PermissionAwareFragment fragment;

    public BackKeyListener(PermissionAwareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // back key released
        if (keyCode == 4 && event.getAction() == 1) {
            fragment.onBackPressed();
            return true;
        }
        return false;
    }
}
