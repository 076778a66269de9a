/*
 * Runs the loading-aware view model that starts help-center messaging in its own coroutine scope
 * on creation and exposes a one-shot event stream.
 */
package app.esim.chatbot

import androidx.lifecycle.viewModelScope
import app.clicklisteners.LoadingViewModel
import app.clicklisteners.SingleLiveEvent
import app.helpcenter.HelpCenterProcessor
import kotlinx.coroutines.launch

class ChatbotPrepareViewModel : LoadingViewModel() {

    val mutableEvents = SingleLiveEvent<Unit>()
    val events: SingleLiveEvent<Unit> get() = mutableEvents

    /**
     * openBot resets this to zero on success and never raises it.
     */
    var retryCount: Int = 0

    init {
        viewModelScope.launch {
            HelpCenterProcessor.initMessaging()
        }
    }
}
