/*
 * No-argument callback that hides the fragment's loading indicator, then flags its view model as
 * refreshing.
 */
package com.brirevio.nomad.mobile.android.business.profile.help_center

class HelpCenterRefreshAction(val fragment: HelpCenterFragment) : () -> Unit {
    override fun invoke() {
        fragment.showLoadingIndicator(false)
        fragment.helpCenterViewModel.refreshing = true
    }
}
