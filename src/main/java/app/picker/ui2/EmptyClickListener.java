package app.picker.ui2;

import android.view.View;

/* Swallows clicks on the popup content so they do not reach the dimmed background. */
public final class EmptyClickListener implements View.OnClickListener {
    /**
     * Setting any click listener makes the view clickable, so the click is consumed here.
     */
    @Override
    public final void onClick(View view) {
    }
}
