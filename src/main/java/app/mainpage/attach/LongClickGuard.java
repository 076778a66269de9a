package app.mainpage.attach;

import android.view.View;


/**
 * Every branch returns true, so the long click is always consumed; mode is fixed at construction
 * and any value other than 0 takes the default branch.
 */
public final class LongClickGuard implements View.OnLongClickListener {
    public final int mode;

    public LongClickGuard(int mode) { this.mode = mode; }

    // Consumes the long click so no default long-click action runs.
    @Override
    public final boolean onLongClick(View view) {
        switch (mode) {
            case 0:
                return true;
            default:
                return true;
        }
    }
}
