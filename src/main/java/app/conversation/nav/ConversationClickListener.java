package app.conversation.nav;

import android.view.View;

import com.brirevio.nomad.mobile.android.business.main_page.sms.inbox.conversation.ConversationFragment;

/**
 * The listener has no fields, so one instance can be shared by any number of views.
 */
public final class ConversationClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        // Only reads the fragment's static index; the click has no further effect.
        int index = ConversationFragment.DEFAULT_INDEX;
    }
}
