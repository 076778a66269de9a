package com.brirevio.nomad.mobile.android.business.esim

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import app.analytics.events.InstallationEventRecorder
import app.clicklisteners.BaseFragment
import app.esim.nav.AddESimNowFragmentArgs
import app.ui.binding.PrimaryButtonBinding
import com.brirevio.nomad.mobile.android.R

/**
 * Install-now screen with no QR option. Back and Done always end at the main page, never at the
 * eSIM details.
 */
class AddESimNowFragment : BaseFragment<PrimaryButtonBinding>() {

    val viewModel: AddESimNowFragmentArgs by navArgs()

    override fun inflateContent(container: FrameLayout): ViewBinding {
        val view = layoutInflater.inflate(R.layout.fragment_add_esim_now, container, false)
        container.addView(view)
        return PrimaryButtonBinding.bind(view)
    }

    override fun onBackPressed() {
        suppressBackHandling = true
        // The result is set before popping, so the listener sees it once its fragment is started
        // again.
        setFragmentResult("JUMP_MANAGE_PAGE_REQUEST_KEY", Bundle())
        popBackStackTo(R.id.mainPageFragment, inclusive = false)
    }

    override fun setupViews() {
        resetHeader()

        // Done needs the iccid. A missing one throws IllegalArgumentException only after the event
        // and the result were sent.
        addTextAction(
            R.string.esim_add_done,
            onClick = {
                viewModel.orderId?.let {
                    // The start event needs an order id, so nothing is recorded without one.
                    InstallationEventRecorder.trackInstallStart("Done", it)
                }
                suppressBackHandling = true
                setFragmentResult("JUMP_MANAGE_PAGE_REQUEST_KEY", Bundle())

                // Open the eSIM graph on top of the main page
                val iccid = requireNotNull(viewModel.iccid) {
                    "Argument \"iccid\" is marked as non-null but was passed a null value."
                }
                val arguments = Bundle()
                arguments.putString("iccid", iccid)
                navigateSafely(
                    R.id.action_addESimNowFragment_to_eSim_graph,
                    arguments,
                    R.id.mainPageFragment,
                    false
                )
            })

        contentBinding.primaryButton.setOnClickListener {
            viewModel.iccid.let { iccid ->
                viewModel.orderId?.let {
                    InstallationEventRecorder.trackInstallStart("Auto", it)
                }
                InstallationEventRecorder.trackAutomaticInstallation(iccid)
            }
            findNavController().navigate(
                AddESimNowFragmentDirections.actionGlobalInstallESimCoordinatorFragment(
                    viewModel.iccid
                )
            )
        }
    }

}
