package com.brirevio.nomad.mobile.android.business.esim.detail

import android.view.View
import app.util.RemoteConfigUtil

// Shows the Zendesk bot entry instead of the content when the "zendesk_bot" toggle is on
suspend fun ESimGeneralDetailFragment.zendeskBotVisibilityJob() {
    val isVisible = RemoteConfigUtil.isFeatureToggleEnabled("zendesk_bot")
    // Exactly one of the two views is shown; GONE also frees the hidden view's layout space. The
    // caller must run this on the main thread.
    if (isVisible) {
        binding.zendeskBotView.visibility = View.VISIBLE
        contentBinding.contentView.visibility = View.GONE
    } else {
        binding.zendeskBotView.visibility = View.GONE
        contentBinding.contentView.visibility = View.VISIBLE
    }
}
