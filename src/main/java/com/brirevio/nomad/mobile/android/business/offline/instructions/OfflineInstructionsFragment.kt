/*
 * Shows a numbered list of eSIM setup steps built from the plan passed in the navigation
 * arguments, with wording that depends on the APN, the network list and whether the device is a
 * Samsung. It also watches for connectivity to return. onCreate builds the network callback,
 * onResume registers it unless loading4 is set, onPause unregisters it, and onDestroy drops it.
 * The offlineViewModel.isListening flag ties registration and unregistration together across these
 * calls. Results from cardInfo either return to the main page or, for a timeout, show an error.
 */
package com.brirevio.nomad.mobile.android.business.offline.instructions

import app.analytics.events.OfflineModeAnalyticsParams
import app.analytics.events.ValueRule
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import androidx.viewbinding.ViewBinding
import app.clicklisteners.BaseFragment
import app.clicklisteners.getFormattedString
import app.clicklisteners.getString
import app.clicklisteners.handleResult
import app.clicklisteners.launchWhenStarted
import app.clicklisteners.setTextColorRes
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.PlanModel
import com.brirevio.nomad.mobile.android.databinding.FragmentOfflineInstructionsBinding
import app.ui.drawable.GradientBuilder
import app.error.ActionResult
import app.nav.offline.OfflineInstructionsArgs
import app.offline.OfflineViewModel
import app.util.AppContextHolder
import app.util.DeviceUtil
import app.util.NetworkAvailableCallback
import app.util.getConnectivityManager
import app.util.registerNetworkListener

class OfflineInstructionsFragment : BaseFragment<FragmentOfflineInstructionsBinding>() {

    private val args by navArgs<OfflineInstructionsArgs>()

    /**
     * Non-null only between onCreate and onDestroy, so the let blocks in onPause and onResume do
     * nothing outside that span.
     */
    internal var networkCallback: NetworkAvailableCallback? = null

    /**
     * Scoped to offline_graph, so this instance is shared with the other destinations in that
     * graph; its loading4 flag gates registration and cardInfo drives navigation.
     */
    internal val instructionsViewModel: OfflineViewModel by navGraphViewModels(R.id.offline_graph)

    /**
     * Scoped to this fragment; its isListening flag records whether the callback is currently
     * registered with the connectivity manager.
     */
    internal val offlineViewModel: InstructionsViewModel by viewModels()

    override fun inflateContent(container: FrameLayout): ViewBinding =
        FragmentOfflineInstructionsBinding.inflate(layoutInflater, container, true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Once the device gets a network connection again, the back-online dialog asks whether to
        // go back to the main page.
        networkCallback = NetworkAvailableCallback {
            // Runs whenever the callback reports an available network while it is registered,
            // handing this fragment to the dialog.
            launchWhenStarted(NetworkConnectedDialog(this))
        }
    }

    override fun onDestroy() {
        networkCallback = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()

        networkCallback?.let {
            // Unregistering a callback that was never registered makes the platform throw, which
            // happens whenever onResume skipped registration because loading4 was true.
            if (offlineViewModel.isListening) {
                getConnectivityManager().unregisterNetworkCallback(it)
                offlineViewModel.isListening = false
            }
        }
    }

    override fun onResume() {
        super.onResume()

        networkCallback?.let {
            // While loading4 is true the callback stays unregistered and isListening keeps its
            // previous value.
            if (!instructionsViewModel.loading4) {
                it.registerNetworkListener()
                offlineViewModel.isListening = true
            }
        }
    }

    override fun setupObservers() {
        observeLoading(instructionsViewModel)
        // Success and every failure except ActionResult.TimeoutError go to the main page; only a
        // timeout keeps the user here with an error.
        instructionsViewModel.cardInfo.observe(viewLifecycleOwner) { result ->
            result.handleResult(
                onSuccess = {
                    popBackStackTo(R.id.mainPageFragment, false)
                },
                onFailure = {
                    when (it) {
                        is ActionResult.TimeoutError -> {
                            showError(it)
                        }
                        else -> {
                            popBackStackTo(R.id.mainPageFragment, false)
                        }
                    }
                }
            )
        }
    }

    override fun setupViews() {
        setHeaderTextRes(R.string.offline_data_plans_instructions)

        val gradientBuilder = GradientBuilder().apply {
            shape = GradientDrawable.RECTANGLE
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
            setSolidColor(R.color.midnight_400, 0.0)
            setCornerRadiiDimen(R.dimen.XXL, R.dimen.XXL)
        }

        binding.run {
            gradientBuilder.applyTo(layoutOfflineBottom.root)

            val offlineESimModel = args.offlineESimModel

            // Both views are shown only when the provider does not need activation.
            val needActivate = PlanModel.isNeedActivate(offlineESimModel.provider)
            tvActive.isVisible = !needActivate
            clNotActive.isVisible = !needActivate

            // Steps are added in a fixed order: two brand-specific steps, step 3, the optional APN
            // step, the optional network step, then step 6. For example, a non-Samsung device with
            // an empty APN and networks A and B gives five steps.
            val steps = mutableListOf<String>()
            if (DeviceUtil.isSamsung) {
                steps.add(getString(R.string.offline_instructions_esim_active_step1_for_samsung))
                steps.add(getString(R.string.offline_instructions_esim_active_step2_for_samsung))
            } else {
                steps.add(getString(R.string.offline_instructions_esim_active_step1))
                steps.add(getString(R.string.offline_instructions_esim_active_step2))
            }
            steps.add(getString(R.string.offline_instructions_esim_active_step3))
            if (!offlineESimModel.apn.isNullOrEmpty()) {
                steps.add(
                    getFormattedString(
                        R.string.offline_instructions_esim_active_step4,
                        offlineESimModel.apn
                    )
                )
            }
            val networks = offlineESimModel.networks
            if (!networks.isNullOrEmpty()) {
                // Joins the names with commas and no spaces, so A and B become "A,B"; a single
                // network gets no comma.
                val strBuilder = StringBuilder()
                networks.forEachIndexed { i, network ->
                    strBuilder.append(network)
                    if (i != networks.size - 1) {
                        strBuilder.append(",")
                    }
                }
                if (DeviceUtil.isSamsung) {
                    steps.add(
                        getFormattedString(
                            R.string.offline_instructions_esim_active_step5_for_samsung,
                            strBuilder
                        )
                    )
                } else {
                    steps.add(
                        getFormattedString(R.string.offline_instructions_esim_active_step5, strBuilder)
                    )
                }
            }
            steps.add(getString(R.string.offline_instructions_esim_active_step6))

            // Each row is prefixed with its position starting at 1. If the fragment has no
            // context, that row is skipped without error.
            steps.forEachIndexed { index, step ->
                context?.let { ctx ->
                    TextView(ctx).apply {
                        text = "${index + 1}. $step"
                        setTextAppearance(R.style.font_body_XS)
                        gravity = Gravity.CENTER_VERTICAL
                        setTextColorRes(R.color.primary_text)
                        // Only top padding is set, using the XXS dimension read through the
                        // application context's resources.
                        setPadding(0, AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXS), 0, 0)
                        llActiveStep.addView(this)
                    }
                }
            }

            // Despite its name, this button does not retry; it returns to the main page like the
            // cardInfo paths do.
            layoutOfflineBottom.retryButton.setOnClickListener {
                popBackStackTo(R.id.mainPageFragment, false)
            }
        }

        // Runs on every setupViews call, after the step list has been built.
        ValueRule.INSTANCE.a("Offline_Instructions_View", OfflineModeAnalyticsParams)
    }
}
