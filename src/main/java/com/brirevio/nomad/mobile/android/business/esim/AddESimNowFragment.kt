/*
 * Offers only the manual eSIM install, using the iccid, orderId and provider passed in as
 * navigation arguments. Back and the header "done" action both post an empty result under
 * "JUMP_MANAGE_PAGE_REQUEST_KEY". Back then pops to the main page, and "done" opens the eSIM graph
 * on top of it. The primary button records an install start and opens the manual install graph
 * without posting that result.
 */
package com.brirevio.nomad.mobile.android.business.esim

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import app.analytics.events.InstallationEventRecorder
import app.clicklisteners.BaseFragment
import app.esim.nav.AddESimNowFragmentArgs
import app.esim.nav.ActionAddESimNowFragmentToManualInstallESimGraph
import com.brirevio.nomad.mobile.android.databinding.FragmentAddEsimNowBinding
import com.brirevio.nomad.mobile.android.R

class AddESimNowFragment : BaseFragment<FragmentAddEsimNowBinding>() {

    /**
     * Holds the navigation arguments, not a view model; orderId and iccid may be null.
     */
    val viewModel: AddESimNowFragmentArgs by navArgs()

    override fun inflateContent(container: FrameLayout): ViewBinding {
        val view = layoutInflater.inflate(R.layout.fragment_add_esim_now, container, false)
        container.addView(view)
        return FragmentAddEsimNowBinding.bind(view)
    }

    override fun onBackPressed() {
        setFragmentResult("JUMP_MANAGE_PAGE_REQUEST_KEY", Bundle())
        // Unlike the choose screen, this never looks for the eSIM details and always returns to
        // the main page.
        popBackStackTo(R.id.mainPageFragment, inclusive = false)
    }

    override fun setupViews() {
        resetHeader()

        addTextAction(
            R.string.esim_add_done,
            onClick = {
                viewModel.orderId?.let {
                    InstallationEventRecorder.trackInstallStart("Done", it)
                }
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

        binding.primaryButton.setOnClickListener {
            viewModel.orderId?.let {
                // Recorded under "Auto", and only when an orderId was passed.
                InstallationEventRecorder.trackInstallStart("Auto", it)
            }
            val directions = ActionAddESimNowFragmentToManualInstallESimGraph(viewModel.iccid)
            // The orderId and provider go into the argument map after the iccid-only constructor,
            // and nulls are stored as they are.
            directions.arguments["orderId"] = viewModel.orderId
            directions.arguments["provider"] = viewModel.provider
            navigate(directions)
        }
    }

}
