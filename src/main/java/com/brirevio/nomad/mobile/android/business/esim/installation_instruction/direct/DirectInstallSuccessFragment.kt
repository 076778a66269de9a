/*
 * Shows the success screen after a direct eSIM install, with "start using data" guidance that
 * depends on the device. setupViews sets the header and styles the hint. It then inflates either a
 * Samsung layout or a generic layout into flContainer. In either layout, the activation section is
 * shown only when PlanModel.isNeedActivate(provider) is true. Back navigation returns to
 * eSimDetailFragment if it is on the stack. Otherwise it opens the eSim graph with the iccid,
 * popped up to mainPageFragment.
 */
package com.brirevio.nomad.mobile.android.business.esim.installation_instruction.direct

import android.view.View
import android.widget.FrameLayout
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.PlanModel
import app.clicklisteners.BaseFragment
import com.brirevio.nomad.mobile.android.databinding.FragmentDirectInstallSuccessBinding
import app.ui.binding.PlanCardBinding
import app.ui.binding.StartPlanBinding
import app.esim.directinstall.DirectInstallSuccessFragmentDirections
import app.esim.directinstall.DirectInstallSuccessFragmentArgs
import app.ui.drawable.setRoundedBackground
import app.util.DeviceUtil

class DirectInstallSuccessFragment :
    BaseFragment<FragmentDirectInstallSuccessBinding>() {
    private val args: DirectInstallSuccessFragmentArgs by navArgs()

    override fun inflateContent(contentLayout: FrameLayout): ViewBinding {
        return FragmentDirectInstallSuccessBinding.inflate(layoutInflater, contentLayout, true)
    }

    override fun onBackPressed() {
        // When eSimDetailFragment is missing from the back stack, this falls back to navigating
        // rather than simply popping, so the user still lands on the detail flow for this iccid.
        if (!popBackStackTo(R.id.eSimDetailFragment, false)) {
            navigateSafely(
                R.id.action_directInstallSuccessFragment_to_eSim_graph,
                DirectInstallSuccessFragmentDirections.actionDirectInstallSuccessFragmentToESimGraph(
                    args.iccid
                ).arguments,
                popUpToId = R.id.mainPageFragment,
                false
            )
        }
    }

    override fun setupViews() = with(binding) {
        setHeaderTextRes(R.string.esim_direct_install_success_title)

        // contentBinding is the same object as binding; with(binding) already makes it the
        // receiver.
        val contentBinding = binding
        contentBinding.tvInstallSuccessHint.also {
            it.setRoundedBackground(R.color.midnight_400, R.dimen.L)
        }

        if (DeviceUtil.isSamsung) {
            // The layout is inflated with attachToRoot set to false and then added by hand. That
            // way inflate returns the layout's own root rather than flContainer, and that root is
            // what the bind call below needs.
            val view = layoutInflater.inflate(
                R.layout.layout_start_using_data_for_samsung,
                contentBinding.flContainer,
                false
            ).also {
                contentBinding.flContainer.addView(it)
            }
            StartPlanBinding.bind(view).also {
                it.turnOffDataSwitchingText.setRoundedBackground(R.color.midnight_300, R.dimen.L)
                // If the provider needs no activation, the start-plan group keeps whatever
                // visibility the layout gives it.
                if (PlanModel.isNeedActivate(args.provider)) {
                    it.startPlanGroup.visibility = View.VISIBLE
                }
            }
        } else {
            val view = layoutInflater.inflate(
                R.layout.layout_start_using_data,
                contentBinding.flContainer,
                false
            ).also {
                contentBinding.flContainer.addView(it)
            }
            // For the generic layout, bottomLayout is revealed under the same provider condition.
            PlanCardBinding.bindStartPlan(view).also {
                if (PlanModel.isNeedActivate(args.provider)) {
                    it.bottomLayout.visibility = View.VISIBLE
                }
            }
        }

        // Confirm does not navigate by itself; it forwards to the activity's back handling.
        contentBinding.pbwConfirm.setOnClickListener {
            activity?.onBackPressed()
        }
    }
}
