/*
 * Shows a notice screen before manual eSIM installation and passes this eSIM's navigation
 * arguments on to the manual install screen. setupViews sets the header and gives both notes a
 * rounded background. It fills one note with an example device model. Its confirm button logs an
 * analytics event and navigates, forwarding iccid, orderId and provider unchanged.
 */
package com.brirevio.nomad.mobile.android.business.esim.installation_instruction.manual

import app.analytics.events.PlanEvents
import android.widget.FrameLayout
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import app.clicklisteners.BaseFragment
import app.clicklisteners.setHtmlText
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.databinding.FragmentManualPreinstallBinding
import app.ui.drawable.setRoundedBackground
import app.esim.install.ActionManualPreInstallFragmentToManualInstallFragment
import app.esim.install.ManualPreInstallFragmentArgs
import app.util.DeviceUtil

class ManualPreInstallFragment :
    BaseFragment<FragmentManualPreinstallBinding>() {
    val navArgs: ManualPreInstallFragmentArgs by navArgs()

    override fun inflateContent(container: FrameLayout): ViewBinding {
        return FragmentManualPreinstallBinding.inflate(layoutInflater, container, true)
    }

    override fun setupViews() {
        setHeaderTextRes(R.string.esim_installation_instruction_title)
        binding.apply {
            tvPleaseNote.setRoundedBackground(R.color.midnight_300, R.dimen.L)
            tvMakeSure.setRoundedBackground(R.color.midnight_300, R.dimen.L)
            // The example model depends only on DeviceUtil.isSamsung. Samsung devices get "Galaxy
            // S22" and all others get "Google Pixel 4a", which is filled into the please-note
            // string resource.
            tvPleaseNote.setHtmlText(
                R.string.esim_installation_instruction_page_please_note,
                if (DeviceUtil.isSamsung) "Galaxy S22" else "Google Pixel 4a"
            )
            confirmBtn.apply {
                setOnClickListener {
                    // The event is logged before navigation, on every tap, so repeated taps log
                    // repeatedly.
                    PlanEvents.trackPlanDetailView("install process")
                    // On to the manual install page (QR code and manual entry) with this eSIM's args.
                    val directions = ActionManualPreInstallFragmentToManualInstallFragment(navArgs.iccid)
                    // Only iccid goes through the constructor, so orderId and provider are written
                    // into the directions' arguments under these keys. This must happen before
                    // navigate is called.
                    directions.arguments["orderId"] = navArgs.orderId
                    directions.arguments["provider"] = navArgs.provider
                    navigate(directions)
                }
            }
        }

    }


    companion object {
        private const val INITIAL_INDEX = 0
    }
}
