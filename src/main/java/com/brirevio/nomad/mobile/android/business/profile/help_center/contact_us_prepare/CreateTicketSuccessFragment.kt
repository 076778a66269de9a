package com.brirevio.nomad.mobile.android.business.profile.help_center.contact_us_prepare

import android.widget.FrameLayout
import app.ui.binding.PrimaryButtonLayoutBinding
import app.clicklisteners.BaseFragment

class CreateTicketSuccessFragment : BaseFragment<PrimaryButtonLayoutBinding>() {

    override fun setupViews() {
        hideTopBanner()
        // Goes through the activity's back dispatcher, so the button gets the same handling as a
        // system back press, including any registered callbacks.
        contentBinding.primaryButton.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun inflateContent(layout: FrameLayout): PrimaryButtonLayoutBinding {
        val binding = PrimaryButtonLayoutBinding.inflate(layoutInflater, layout, false)
        layout.addView(binding.root)
        return binding
    }
}
