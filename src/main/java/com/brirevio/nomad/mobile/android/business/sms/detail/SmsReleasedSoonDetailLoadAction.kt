package com.brirevio.nomad.mobile.android.business.sms.detail

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.nav.sms.InnerReviewRemindTimeSave

/**
 * Callback that launches a coroutine in the scope of the released-soon detail screen's view model,
 * mirroring [SmsDetailLoadAction].
 */
class SmsReleasedSoonDetailLoadAction(val fragment: SmsReleasedSoonDetailFragment) : () -> Unit {
    override fun invoke() {
        // Keep this launch identical to SmsDetailLoadAction's; a change to one detail screen
        // belongs in both.
        fragment.viewModel.viewModelScope.launch { InnerReviewRemindTimeSave() }
    }
}
