/*
 * Click handler that only reads ClickTarget.id and otherwise does nothing.
 */
package app.clicklisteners;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        int id = ClickTarget.id;
    }
}
