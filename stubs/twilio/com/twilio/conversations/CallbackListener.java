/* Stand-in for com.twilio:conversations-android (see ConversationsStandIn.kt): result callback with a value. */
package com.twilio.conversations;

import com.twilio.util.ErrorInfo;

public interface CallbackListener<T> {
    void onSuccess(T result);

    default void onError(ErrorInfo errorInfo) {
    }
}
