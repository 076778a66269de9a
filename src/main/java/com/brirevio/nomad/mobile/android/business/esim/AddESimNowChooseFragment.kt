/*
 * Lets the user pick a direct or a manual eSIM install, using the iccid, orderId and provider
 * passed in as navigation arguments. Back, the header text action and the primary button each post
 * an empty result under "JUMP_MANAGE_PAGE_REQUEST_KEY" before leaving. The secondary button posts
 * no result. Back and the text action first try to pop to the eSIM details. Only when those are
 * absent does back fall to the main page, and the text action open the eSIM graph.
 */
package com.brirevio.nomad.mobile.android.business.esim

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import app.analytics.events.InstallationEventRecorder
import app.clicklisteners.BaseFragment
import app.esim.nav.AddESimNowChooseFragmentArgs
import app.esim.nav.ActionAddESimNowChooseFragmentToDirectInstallESimGraph
import app.esim.nav.ActionAddESimNowChooseFragmentToManualInstallESimGraph
import com.brirevio.nomad.mobile.android.databinding.FragmentAddEsimNowChooseBinding
import com.brirevio.nomad.mobile.android.R

class AddESimNowChooseFragment : BaseFragment<FragmentAddEsimNowChooseBinding>() {

    /**
     * Despite the name, this holds the navigation arguments; orderId and iccid are nullable and
     * are checked where they are used.
     */
    val viewModel: AddESimNowChooseFragmentArgs by navArgs()

    override fun inflateContent(container: FrameLayout): ViewBinding {
        // Inflated with attachToRoot false and added by hand, so the binding is bound to the
        // inflated root view itself.
        val view = layoutInflater.inflate(R.layout.fragment_add_esim_now_choose, container, false)
        container.addView(view)
        return FragmentAddEsimNowChooseBinding.bind(view)
    }

    override fun onBackPressed() {
        // The bundle is empty; only the key tells the listener to switch to the manage page.
        setFragmentResult("JUMP_MANAGE_PAGE_REQUEST_KEY", Bundle())

        // Return to the eSIM details, or to the main page when the details are not on the back stack
        if (!popBackStackTo(R.id.eSimDetailFragment, inclusive = false)) {
            popBackStackTo(R.id.mainPageFragment, inclusive = false)
        }
    }

    override fun setupViews() {
        resetHeader()

        addTextAction(
            if (hasDestination(R.id.eSimDetailFragment)) {
                R.string.esim_direct_install_back
            } else {
                R.string.esim_add_done
            },
            onClick = {
                viewModel.orderId?.let {
                    // The event is recorded only when an orderId was passed; the navigation below
                    // runs either way.
                    InstallationEventRecorder.trackInstallStart("Done", it)
                }
                setFragmentResult("JUMP_MANAGE_PAGE_REQUEST_KEY", Bundle())

                // Without the eSIM details on the back stack, open the eSIM graph on top of the main page
                if (!popBackStackTo(R.id.eSimDetailFragment, inclusive = false)) {
                    // The iccid is needed only on this path; a null value throws
                    // IllegalArgumentException with the message below.
                    val iccid = requireNotNull(viewModel.iccid) {
                        "Argument \"iccid\" is marked as non-null but was passed a null value."
                    }
                    val arguments = Bundle()
                    arguments.putString("iccid", iccid)
                    navigateSafely(
                        R.id.action_addESimNowChooseFragment_to_eSim_graph,
                        arguments,
                        R.id.mainPageFragment,
                        false
                    )
                }
            })

        binding.primaryButton.setOnClickListener {
            val orderId = viewModel.orderId
            if (orderId != null) {
                // A null orderId skips tracking but still posts the result and navigates.
                InstallationEventRecorder.trackInstallStart(
                    "Add eSIM Now",
                    orderId
                )
            }
            setFragmentResult(
                "JUMP_MANAGE_PAGE_REQUEST_KEY",
                Bundle()
            )
            // The iccid goes to the constructor. The order id and provider are added to the
            // argument map afterwards, and either may be null.
            val directions = ActionAddESimNowChooseFragmentToDirectInstallESimGraph(viewModel.iccid)
            val arguments = directions.arguments
            arguments["orderId"] = viewModel.orderId
            arguments["provider"] = viewModel.provider
            navigate(directions, -1, false)
        }

        // Unlike the primary button, this records no install event and posts no manage-page result
        // before navigating.
        binding.secondaryButton.setOnClickListener {
            val directions = ActionAddESimNowChooseFragmentToManualInstallESimGraph(viewModel.iccid)
            directions.arguments["orderId"] = viewModel.orderId
            directions.arguments["provider"] = viewModel.provider
            navigate(directions)
        }
    }

}
