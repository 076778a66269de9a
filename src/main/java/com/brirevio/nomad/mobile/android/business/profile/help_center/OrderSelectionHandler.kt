/*
 * Receives a picked order, records it in the fragment's view model, then routes on its key and the
 * fragment's selectedIndex view id. Key "-1" opens the website; otherwise the installation id
 * opens a guide, and the network-speed id sets the network category and may open the selector and
 * country search. A help center refresh always follows.
 */
package com.brirevio.nomad.mobile.android.business.profile.help_center

import androidx.lifecycle.lifecycleScope
import app.clicklisteners.getString
import app.helpcenter.ActionHelpCenterToCountrySearch
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.profile.help_center.bean.SelectedOrderInfo
import com.brirevio.nomad.mobile.android.business.profile.help_center.contact_us_prepare.ContactUsPrepareFragment
import kotlinx.coroutines.launch

class OrderSelectionHandler(private val fragment: HelpCenterFragment) : (SelectedOrderInfo) -> Unit {
    override fun invoke(selectedOrderInfo: SelectedOrderInfo) {
        // Stored before routing, so it is kept even for key "-1" or an unmatched id.
        fragment.helpCenterViewModel.apply {
            this.selectedOrderInfo = selectedOrderInfo
            selectedOrder = selectedOrderInfo.order
        }

        // An id matching neither branch below does nothing beyond the refresh.
        when (selectedOrderInfo.key) {
            "-1" -> fragment.openHelpCenterWebsite()
            else -> when (fragment.selectedIndex) {
                R.id.tv_installation -> {
                    val providerName = selectedOrderInfo.order?.planModel?.provider
                    val iccid = selectedOrderInfo.order?.eSimModel?.iccid

                    // Needs both provider and iccid; if either is missing, nothing opens.
                    if (providerName != null && iccid != null) fragment.openInstallationGuide(
                        providerName,
                        iccid
                    )
                }

                R.id.tv_network_speed -> {
                    fragment.helpCenterViewModel.selectedCategory =
                        ContactUsPrepareFragment.CATEGORY_NETWORK
                    // Runs independently of the region navigation below, so both may happen.
                    selectedOrderInfo.order?.planModel?.countryCode?.let {
                        fragment.openNetworkSelector(
                            it
                        )
                    }


                    var params = selectedOrderInfo.order?.planModel?.regionCode

                    if (params != null) {
                        var action = ActionHelpCenterToCountrySearch()
                        action.setTitle(getString(R.string.country_search_title))
                        action.setRegionCode(params)
                        action.setPlanModel(selectedOrderInfo.order?.planModel)
                        action.setShowSearchBar(false)
                        action.setFromRegionPlan(true)
                        fragment.navigate(action)
                    }
                }
            }
        }

        // Runs after every branch, scoped to the view lifecycle, which cancels it when the view is
        // destroyed.
        fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.refreshHelpCenter() }
    }
}
