package com.brirevio.nomad.mobile.android.business.sms.detail

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.nav.sms.InnerReviewRemindTimeSave

/**
 * Callback that launches a coroutine in the scope of the detail screen's view model.
 */
class SmsDetailLoadAction(val fragment: SmsDetailFragment) : () -> Unit {
    /**
     * Runs in viewModelScope, so it survives view recreation and stops only when the view model is
     * cleared.
     */
    override fun invoke() {
        fragment.viewModel.viewModelScope.launch { InnerReviewRemindTimeSave() }
    }
}
