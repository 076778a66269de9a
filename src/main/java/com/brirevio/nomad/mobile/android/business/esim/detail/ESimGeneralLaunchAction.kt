package com.brirevio.nomad.mobile.android.business.esim.detail

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.esim.ui.InnerReviewRemindTimeSaver

// Starts a job in the view model's scope; the block captures nothing from the fragment
class ESimGeneralLaunchAction(private val fragment: ESimGeneralDetailFragment): (() -> Unit) {
    override fun invoke() {
        // The job lives in viewModelScope, so the save outlives view recreation and is cancelled
        // when the view model is cleared.
        fragment.viewModel.viewModelScope.launch {
            InnerReviewRemindTimeSaver().run()
        }
    }
}
