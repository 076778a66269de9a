package app.conversation.nav;

import android.view.View;

/**
 * The listener has no fields, so one instance can be shared by any number of views.
 */
public final class ConversationClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        // Takes the click so that it doesn't reach the screen's root; the click has no further
        // effect.
    }
}
