package app.helpcenter;

import android.view.View;

/**
 * onClick ignores its view argument, so clicks from any view act alike.
 */
public final class HelpCenterClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // Only reads the static id; the click has no other effect.
        int viewId = ESimOrderSelectView.defaultViewId;
    }
}
