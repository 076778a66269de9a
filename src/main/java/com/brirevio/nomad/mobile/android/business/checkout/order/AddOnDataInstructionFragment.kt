/*
 * Shows the add-on data instructions with the top banner hidden. It returns to the eSIM detail
 * screen either from the primary button or from back. Both paths post an empty result under the
 * refresh key so the detail screen can reload the current eSIM, but only the button also stores
 * that the instructions were read.
 */
package com.brirevio.nomad.mobile.android.business.checkout.order

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import app.clicklisteners.BaseFragment
import com.brirevio.nomad.mobile.android.databinding.FragmentAddOnDataInstructionBinding
import com.brirevio.nomad.mobile.android.R
import app.kvstore.KVVisitor
import kotlinx.coroutines.launch

class AddOnDataInstructionFragment : BaseFragment<FragmentAddOnDataInstructionBinding>() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun inflateContent(container: FrameLayout): FragmentAddOnDataInstructionBinding =
        FragmentAddOnDataInstructionBinding.inflate(layoutInflater, container, true)

    override fun setupViews() {
        hideTopBanner()
        binding.primaryButton.setOnClickListener {
            // The coroutine is tied to the fragment's lifecycleScope and is cancelled when the
            // fragment is destroyed.
            lifecycleScope.launch {
                readAddOnCoroutine()
            }
        }
    }

    private suspend fun readAddOnCoroutine() {
        KVVisitor.putBoolean("readAboutAddOnData", true)
        val resultBundle = Bundle()

        // The bundle is empty; the key alone signals the refresh. It is set before popping so the
        // result is already waiting when the detail screen's listener for that key starts.
        setFragmentResult("REFRESH_CUR_ESIM_REQUEST_KEY", resultBundle)

        popBackStackTo(R.id.eSimDetailFragment, false)
    }

    /**
     * Unlike the button, back leaves the read flag unchanged.
     */
    override fun onBackPressed() {
        val resultBundle = Bundle()
        setFragmentResult("REFRESH_CUR_ESIM_REQUEST_KEY", resultBundle)
        popBackStackTo(R.id.eSimDetailFragment, false)
    }
}
