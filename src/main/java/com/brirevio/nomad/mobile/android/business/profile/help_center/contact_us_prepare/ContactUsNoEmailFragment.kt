/*
 * Screen whose action button and system back both pop the back stack up to and including
 * contactUsPrepareFragment. The user therefore lands on whatever sat below the prepare screen
 * rather than on the prepare screen itself.
 */
package com.brirevio.nomad.mobile.android.business.profile.help_center.contact_us_prepare

import android.widget.FrameLayout
import com.brirevio.nomad.mobile.android.databinding.FragmentContactUsNoEmailBinding
import app.clicklisteners.BaseFragment
import com.brirevio.nomad.mobile.android.R

class ContactUsNoEmailFragment : BaseFragment<FragmentContactUsNoEmailBinding>() {

    override fun setupViews() {
        binding.actionButton.setOnClickListener {
            popBackStackTo(R.id.contactUsPrepareFragment, true)
        }
    }

    /**
     * Sends system back through the same inclusive pop as the button, so both exits end at the
     * same destination.
     */
    override fun onBackPressed() {
        popBackStackTo(R.id.contactUsPrepareFragment, true)
    }

    override fun inflateContent(layout: FrameLayout): FragmentContactUsNoEmailBinding {
        val binding = FragmentContactUsNoEmailBinding.inflate(layoutInflater, layout, false)
        layout.addView(binding.root)
        return binding
    }
}
