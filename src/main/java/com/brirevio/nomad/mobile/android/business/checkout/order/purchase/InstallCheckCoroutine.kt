package com.brirevio.nomad.mobile.android.business.checkout.order.purchase

import android.os.Bundle
import androidx.fragment.app.setFragmentResult
import androidx.navigation.ActionOnlyNavDirections
import com.brirevio.nomad.mobile.android.R
import app.clicklisteners.BaseFragment
import app.kvstore.KVVisitor

/**
 * Goes back to the eSIM details when the add-on data instructions were already read,
 * otherwise opens the instructions.
 */
suspend fun installCheckCoroutine(fragment: BaseFragment<*>) {
    // A true value means the add-on instructions were already seen and are skipped.
    val readAboutAddOnData = KVVisitor.getBoolean("readAboutAddOnData")

    if (readAboutAddOnData) {
        fragment.setFragmentResult("REFRESH_CUR_ESIM_REQUEST_KEY", Bundle())
        // inclusive is false, so eSimDetailFragment stays on the stack and becomes the visible
        // screen.
        fragment.popBackStackTo(R.id.eSimDetailFragment, false)
    } else {
        fragment.navigate(
            ActionOnlyNavDirections(R.id.action_purchaseFragment_to_addOnDataInstructionFragment)
        )
    }
}
