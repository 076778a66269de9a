/* Stand-in for com.twilio:conversations-android (see ConversationsStandIn.kt): result callback without a value. */
package com.twilio.conversations;

import com.twilio.util.ErrorInfo;

public interface StatusListener {
    void onSuccess();

    default void onError(ErrorInfo errorInfo) {
    }
}
