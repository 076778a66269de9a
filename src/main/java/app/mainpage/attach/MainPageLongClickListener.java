package app.mainpage.attach;

import android.view.View;


/**
 * Takes no mode and does the same as LongClickGuard built with mode 0.
 */
public final class MainPageLongClickListener implements View.OnLongClickListener {
    // Consumes the long click so no default long-click action runs.
    @Override
    public final boolean onLongClick(View v) {
        return true;
    }
}
