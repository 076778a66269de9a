/*
 * Drops clicks that come within 400 ms of the last accepted click.
 */
package app.clicklisteners;

import android.view.View;

public abstract class ThrottledClickListener implements View.OnClickListener {
    private static final long THROTTLE_PERIOD = 400L;    // 0.4s

    public long lastClickTime;

    @Override
    public final void onClick(View view) {
        long currentTime = System.currentTimeMillis();
        // lastClickTime starts at 0 and moves only on accepted clicks. For example, clicks at
        // 1000, 1300 and 1401 ms run, skip, run, because 300 is not over 400 but 401 is.
        if (currentTime - lastClickTime > THROTTLE_PERIOD) {
            lastClickTime = currentTime;
            ((ThrottledClickAction) this).action.invoke();
        }
    }
}
