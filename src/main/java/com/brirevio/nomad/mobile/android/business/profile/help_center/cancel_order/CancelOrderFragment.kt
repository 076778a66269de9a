/*
 * Shows the eSIM status found for one order before it can be cancelled and adapts the screen to
 * that status. setupViews asks CancelOrderViewModel to check the order named by the navigation
 * args. The refundCheckResult observer resets the status views and passes the outcome to
 * handleResult, while refundResult carries the outcome of the cancellation itself. Each companion
 * show function fills the same status texts through the binding and rewires confirmBtn, either to
 * the help center contact flow or back up to retry, so they can run only while the view binding is
 * alive.
 */
package com.brirevio.nomad.mobile.android.business.profile.help_center.cancel_order

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import com.brirevio.nomad.mobile.android.databinding.FragmentCancelOrderBinding
import cancelorder.CancelOrderFragmentArgs
import cancelorder.CancelOrderViewModel
import com.bumptech.glide.Glide
import com.brirevio.nomad.mobile.android.R
import app.clicklisteners.BaseFragment
import app.clicklisteners.getFormattedString
import app.clicklisteners.getString
import app.clicklisteners.handleResult
import app.util.DeviceUtil

class CancelOrderFragment : BaseFragment<FragmentCancelOrderBinding>() {

    companion object {
        /**
         * Used as the vertical scroll offset, so 0 puts the status scroll view back at its top.
         */
        const val DEFAULT_VALUE = 0
        /**
         * Only valid while the content binding exists, from inflateContent until the view is torn
         * down; BaseFragment.binding throws if called outside that window.
         */
        fun getBinding(fragment: CancelOrderFragment) =
            fragment.binding

        /**
         * The in-use, activated and add-on states differ only in their texts; all three send the
         * user to contact support instead of cancelling.
         */
        fun showInUse(fragment: CancelOrderFragment) {
            getBinding(fragment).apply {
                tvEsimStatus.text =
                    getFormattedString(
                        R.string.cancel_order_esim_status,
                        getString(R.string.cancel_order_esim_status_in_use)
                    )

                tvStatusDesc.text =
                    getString(R.string.cancel_order_esim_already_in_use)
                tvStatusDescContent.text =
                    getString(R.string.cancel_order_esim_already_in_use_content)
                groupEsimStatus.visibility = View.VISIBLE

                confirmBtn.setText(R.string.profile_help_center_contact)
                confirmBtn.setOnClickListener {
                    fragment.navigateToContactUs()
                }
            }
        }

        fun showAlreadyActivated(fragment: CancelOrderFragment) {
            getBinding(fragment).apply {
                tvEsimStatus.text =
                    getFormattedString(
                        R.string.cancel_order_esim_status,
                        getString(R.string.cancel_order_esim_status_activated)
                    )
                tvStatusDesc.text =
                    getString(R.string.cancel_order_esim_already_activated)
                tvStatusDescContent.text =
                    getString(R.string.cancel_order_esim_already_activated_content)
                groupEsimStatus.visibility = View.VISIBLE

                confirmBtn.setText(R.string.profile_help_center_contact)
                confirmBtn.setOnClickListener {
                    fragment.navigateToContactUs()
                }
            }
        }

        fun showAddOnAvailable(fragment: CancelOrderFragment) {
            getBinding(fragment).apply {
                tvEsimStatus.text =
                    getFormattedString(
                        R.string.cancel_order_esim_status,
                        getString(R.string.cancel_order_esim_status_add_on_available)
                    )
                tvStatusDesc.text =
                    getString(R.string.cancel_order_esim_add_on_data_available)
                tvStatusDescContent.text =
                    getString(R.string.cancel_order_esim_add_on_data_available_content)
                groupEsimStatus.visibility = View.VISIBLE

                confirmBtn.setText(R.string.profile_help_center_contact)
                confirmBtn.setOnClickListener {
                    fragment.navigateToContactUs()
                }
            }
        }

        /**
         * This is the only state that shows ivRemoveEsim, which is why the observer hides it again
         * before each new result.
         */
        fun showRemoveEsimState(fragment: CancelOrderFragment) {
            getBinding(fragment).apply {
                tvEsimStatus.text =
                    getFormattedString(
                        R.string.cancel_order_esim_status,
                        getString(R.string.cancel_order_esim_status_installed)
                    )
                tvStatusDesc.text =
                    getString(R.string.cancel_order_esim_remove_and_try)
                tvStatusDescContent.text =
                    getString(R.string.cancel_order_esim_remove_and_try_content)
                groupEsimStatus.visibility = View.VISIBLE

                ivRemoveEsim.visibility = View.VISIBLE
                // Device-specific animation showing how to remove the eSIM
                if (DeviceUtil.isSamsung) {
                    // Glide.with(fragment) ties the GIF load to the fragment's lifecycle, so the
                    // load stops when the fragment goes away.
                    Glide.with(fragment)
                        .asGif()
                        .load(R.drawable.remove_esim_samsung)
                        .into(ivRemoveEsim)
                } else {
                    Glide.with(fragment)
                        .asGif()
                        .load(R.drawable.remove_esim_common)
                        .into(ivRemoveEsim)
                }

                // After removing the eSIM, the user goes back up and can start the cancellation
                // again.
                confirmBtn.setText(R.string.order_try_again)
                confirmBtn.setOnClickListener {
                    fragment.navigateUp()
                }
            }
        }
    }

    /**
     * Carries orderId, which setupViews passes to the status request.
     */
    internal val args by navArgs<CancelOrderFragmentArgs>()
    internal val viewModel by viewModels<CancelOrderViewModel>()

    /**
     * Inflates without attaching and adds the view by hand because inflating with attachToRoot
     * true would return the parent FrameLayout, which FragmentCancelOrderBinding.bind cannot bind.
     */
    override fun inflateContent(layout: FrameLayout): ViewBinding =
        layoutInflater.inflate(R.layout.fragment_cancel_order, layout, false).also {
            layout.addView(it)
        }.let {
            FragmentCancelOrderBinding.bind(it)
        }

    override fun setupViews() {
        setHeaderTextRes(R.string.cancel_order_title)

        // The response arrives through refundCheckResult, observed in setupObservers.
        viewModel.requestCancelReaFunOrderStatus(args.orderId)
    }

    override fun setupObservers() {
        observeLoading(viewModel)

        // Runs for each new check result. Every state view is hidden first so nothing from an
        // earlier result, such as the removal GIF, stays on screen, and the status panel is shown
        // scrolled to the top.
        viewModel.refundCheckResult.observe(viewLifecycleOwner) { result ->
            getBinding(this).tvCheckEsimStatus.visibility = View.GONE
            getBinding(this).nsvEsimStatus.visibility = View.VISIBLE
            getBinding(this).nsvEsimStatus.scrollTo(0, DEFAULT_VALUE)
            getBinding(this).groupEsimStatus.visibility = View.GONE
            getBinding(this).groupRefundDesc.visibility = View.GONE
            getBinding(this).ivRemoveEsim.visibility = View.GONE

            result.handleResult(
                bindNotInUseViews(),
                handleCancelResult()
            )
        }

        // Outcome of the cancellation request; on success the screen moves on to the order
        // cancelled step, otherwise the cancel error handler runs.
        viewModel.refundResult.observe(viewLifecycleOwner) { result ->
            result.handleResult(
                navigateToOrderCancelled(),
                handleCancelError()
            )
        }

    }

    /**
     * Signals the contact-us request only through the result key, since the bundle carries no
     * data, then pops back to helpCenterFragment.
     */
    internal fun navigateToContactUs() {
        val bundle = Bundle()
        setFragmentResult("GO_CONTACT_US_REQUEST_KEY", bundle)
        popBackStackTo(R.id.helpCenterFragment, false)
    }
}
