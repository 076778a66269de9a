/*
 * Shows the About page inside the base fragment's frame, with setupViews setting the title and the
 * privacy row's tap.
 */
package com.brirevio.nomad.mobile.android.business.profile.about

import android.widget.FrameLayout
import app.clicklisteners.AppUrls
import app.clicklisteners.BaseFragment
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.databinding.FragmentAboutBinding

/** Profile > About: its one row opens the privacy policy in the app's web page. */
class AboutFragment : BaseFragment<FragmentAboutBinding>() {

    override fun inflateContent(container: FrameLayout): FragmentAboutBinding {
        return FragmentAboutBinding.inflate(layoutInflater, container, true)
    }

    override fun setupViews() {
        setHeaderTextRes(R.string.profile_about)
        binding.tvPrivacy.setOnClickListener {
            // The policy URL passes through AppUrls.localizeUrl before it opens, and the web
            // page's title is the onboarding privacy string.
            openWebPage(AppUrls.localizeUrl(AppUrls.privacyUrl), getString(R.string.onboard_privacy))
        }
    }
}
