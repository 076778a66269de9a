/*
 * Confirmation screen that hides the top banner on setup. Its primary button hands off to the
 * activity's back dispatcher, so leaving goes through the same back handling as the system back
 * gesture, including any registered callbacks.
 */
package com.brirevio.nomad.mobile.android.business.profile.help_center.contact_us_prepare

import android.widget.FrameLayout
import com.brirevio.nomad.mobile.android.databinding.FragmentCreateTicketSuccessBinding
import app.clicklisteners.BaseFragment

class CreateTicketSuccessFragment : BaseFragment<FragmentCreateTicketSuccessBinding>() {

    override fun setupViews() {
        hideTopBanner()
        binding.primaryButton.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun inflateContent(layout: FrameLayout): FragmentCreateTicketSuccessBinding {
        val binding = FragmentCreateTicketSuccessBinding.inflate(layoutInflater, layout, false)
        layout.addView(binding.root)
        return binding
    }
}
