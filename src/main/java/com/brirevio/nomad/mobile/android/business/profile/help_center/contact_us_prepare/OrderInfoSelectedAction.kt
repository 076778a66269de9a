/*
 * Handles a picked order by collapsing the fragment's bottom sheet first, then passing the order
 * on to selectOrder.
 */
package com.brirevio.nomad.mobile.android.business.profile.help_center.contact_us_prepare

import com.brirevio.nomad.mobile.android.business.profile.help_center.bean.SelectedOrderInfo

class OrderInfoSelectedAction(private val fragment: ContactUsPrepareFragment) : Function1<SelectedOrderInfo, Unit> {

    override fun invoke(info: SelectedOrderInfo) {
        fragment.collapseBottomSheet()
        fragment.selectOrder(info)
    }
}
