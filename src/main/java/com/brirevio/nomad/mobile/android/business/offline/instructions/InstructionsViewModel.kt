package com.brirevio.nomad.mobile.android.business.offline.instructions

import androidx.lifecycle.ViewModel

/**
 * The instructions page's own flags: whether its network callback is registered, and whether the
 * back-online dialog has been shown.
 */
class InstructionsViewModel : ViewModel() {
    var isListening = false
    var showingNetworkConnectedDialog = false
}
