/*
 * StatusListener that, on success, only writes a debug log entry with null arguments.
 */
package app.conversation;

import app.crash.Logger;

import com.twilio.conversations.StatusListener;

public final class SuccessLoggingListener implements StatusListener {
    @Override
    public final void onSuccess() {
        Logger.debug(null, null);
    }
}
