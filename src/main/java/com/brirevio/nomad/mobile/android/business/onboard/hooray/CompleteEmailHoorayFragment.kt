/*
 * Shows a completion screen whose action button does the same as back: it returns to
 * editAccountFragment if it can, otherwise to contactUsPrepareFragment.
 */
package com.brirevio.nomad.mobile.android.business.onboard.hooray

import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import app.clicklisteners.BaseFragment
import com.brirevio.nomad.mobile.android.databinding.FragmentCompleteEmailHoorayBinding
import com.brirevio.nomad.mobile.android.R

internal class CompleteEmailHoorayFragment : BaseFragment<FragmentCompleteEmailHoorayBinding>() {

    override fun inflateContent(layout: FrameLayout): ViewBinding {
        val view = layoutInflater.inflate(
            R.layout.fragment_complete_email_hooray,
            layout,
            false,
        )
        // The view is inflated without attaching and then added by hand, so bind receives the
        // layout's own root view.
        layout.addView(view)
        return FragmentCompleteEmailHoorayBinding.bind(view)
    }

    override fun onBackPressed() {
        // The fallback runs only when the first pop reports failure.
        if (!popBackStackTo(R.id.editAccountFragment, false)) {
            popBackStackTo(R.id.contactUsPrepareFragment, false)
        }
    }

    override fun setupViews() {
        val binding = binding
        binding.actionButton.setOnClickListener {
            onBackPressed()
        }
    }
}
