package com.brirevio.nomad.mobile.android.business.checkout.order

import android.os.Bundle
import android.widget.FrameLayout
import androidx.compose.ui.platform.l4_2
import app.clicklisteners.BaseFragment
import base.launchInLifecycle
import app.ui.binding.PrimaryButtonBinding2
import com.brirevio.nomad.mobile.android.R
import app.kvstore.KVVisitor

class AddOnDataInstructionFragment : BaseFragment<PrimaryButtonBinding2>() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun createContentBinding(container: FrameLayout): PrimaryButtonBinding2 =
        PrimaryButtonBinding2.inflate(layoutInflater, container, true)

    override fun initView() {
        hideTopBanner()
        contentBinding.primaryButton.setOnClickListener {
            launchInLifecycle {
                readAddOnCoroutine()
            }
        }
    }

    private suspend fun readAddOnCoroutine() {
        KVVisitor.putBoolean("readAboutAddOnData", true)
        val resultBundle = Bundle()

        // The result is set before popping, so it is in place when the detail screen returns.
        l4_2.l(resultBundle, this, "REFRESH_CUR_ESIM_REQUEST_KEY")

        // Passing false keeps the detail screen itself on the back stack.
        popBackStackTo(R.id.eSimDetailFragment, false)
    }

    /**
     * Back sends the same result and pops to the same screen as the button, but it does not set
     * the read flag.
     */
    override fun onBackPressed() {
        val resultBundle = Bundle()
        l4_2.l(resultBundle, this, "REFRESH_CUR_ESIM_REQUEST_KEY")
        popBackStackTo(R.id.eSimDetailFragment, false)
    }
}
