package app.mainpage.attach;

import androidx.lifecycle.ViewModelKt;

import app.clicklisteners.LoadingViewModel;
import app.conversation.ConversationManager;

import kotlinx.coroutines.CoroutineScope;

public final class ScopeBinder extends LoadingViewModel {
    public Integer pendingId;

    public ScopeBinder() {
        // Hands this view model's coroutine scope to the conversation manager.
        CoroutineScope scope = ViewModelKt.getViewModelScope(ScopeBinder.this);
        // The field is static, so each new ScopeBinder replaces the scope set by the previous one.
        ConversationManager.coroutineScope = scope;
    }
}
