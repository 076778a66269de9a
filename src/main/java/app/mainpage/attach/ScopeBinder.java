package app.mainpage.attach;

import androidx.activity.s_2;

import app.clicklisteners.LoadingViewModel;
import app.conversation.ConversationManager;

import ty.j0_2;

public final class ScopeBinder extends LoadingViewModel {
    public Integer pendingId;

    public ScopeBinder() {
        // Hands this view model's coroutine scope to the conversation manager.
        j0_2 scope = s_2.r(ScopeBinder.this);
        // The field is static, so each new ScopeBinder replaces the scope set by the previous one.
        ConversationManager.coroutineScope = scope;
    }
}
