package app.conversation;

import app.crash.VarargsSink;

import com.twilio.conversations.StatusListener;

import java.util.Arrays;

public final class SuccessLoggingListener implements StatusListener {
    @Override
    public final void onSuccess() {
        Object[] args = new Object[0];
        int flags = VarargsSink.flags;
        VarargsSink.log(Arrays.copyOf(args, 0));
    }
}
