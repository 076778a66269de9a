/*
 * Shows a help-center list of other issue topics, where each topic row opens a web document whose
 * page title is that row's text. The cancel-order row instead reloads order history through the
 * nav-graph-scoped view model. Each ordersData emission hides the loading indicator and opens a
 * bottom sheet for choosing among refundable orders. Picking an order stores its id and enables
 * the sheet's button. Choosing the issue then navigates to the cancel-order screen with that id,
 * and the stored id is cleared either way.
 */
package com.brirevio.nomad.mobile.android.business.profile.help_center.other_issues

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import androidx.viewbinding.ViewBinding
import com.brirevio.nomad.mobile.android.databinding.OtherIssuesBinding
import app.clicklisteners.BaseFragment
import app.clicklisteners.getString
import app.clicklisteners.Result
import app.helpcenter.ESimOrderSelectView
import app.helpcenter.OrderHistoryViewModel
import app.issues.OtherIssuesArgs
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.OrderModel

class OtherIssuesFragment : BaseFragment<OtherIssuesBinding>() {

    /**
     * Set by onOrderSelected, then read and reset to null by onIssueSelected; while null, the
     * cancel-order navigation is skipped.
     */
    private var selectedOrderId: String? = null

    // Scoped to the help center nav graph so the order list is shared between its screens
    private val viewModel: OrderHistoryViewModel by navGraphViewModels(R.id.help_center_graph)

    private val args: OtherIssuesArgs by navArgs()

    override fun inflateContent(layout: FrameLayout): ViewBinding {
        val binding = OtherIssuesBinding.inflate(layoutInflater, layout, false)
        layout.addView(binding.root)
        return binding
    }

    override fun setupViews() {
        setHeaderTextRes(R.string.profile_help_center_other_issues)
        val order = args.orderModel
        binding.run {
            // Hidden only when an order argument exists and cannot be refunded; with no order
            // argument the row stays visible.
            if (order != null && !order.canRefund) {
                tvCancelOrder.isVisible = false
            }
            tvCancelOrder.setOnClickListener {
                // The indicator shown here is hidden by the ordersData observer when the reload
                // result arrives.
                showLoadingIndicator(false)
                viewModel.loadOrderHistory(callFromMain = true)
            }
            tvAddOn.setOnClickListener { openDocumentLink(tvAddOn, "add-on") }
            tvLocked.setOnClickListener { openDocumentLink(tvLocked, "locked-esim") }
            tvDeleteEsim.setOnClickListener { openDocumentLink(tvDeleteEsim, "delete-esim") }
            tvPayment.setOnClickListener { openDocumentLink(tvPayment, "payment-issues") }
            tvCode.setOnClickListener { openDocumentLink(tvCode, "esim-code") }
            tvOthers.setOnClickListener { openDocumentLink(tvOthers, "other-issues") }
        }
    }

    /**
     * The slug is appended to a fixed document path, and the row's current label becomes the page
     * title.
     */
    fun openDocumentLink(text: TextView, document: String) {
        openWebPage("https://www.travel-esim.example/en/documents/$document", text.text.toString())
    }

    override fun setupObservers() {
        viewModel.ordersData.observe(viewLifecycleOwner) { result ->
            hideLoadingIndicator()
            // Any result that is not a Success holding a List gives null, which reaches updateView
            // as a null order list.
            val orders = (result as? Result.Success<*>)?.value as? List<OrderModel>
            val view = ESimOrderSelectView(requireContext()).apply {
                setButtonEnable(false)
            }
            view.updateView(
                orders = orders?.filter { order -> order.canRefund },
                onOrderSelected = { info ->
                    selectedOrderId = info.order?.id
                    view.setButtonEnable(true)
                },
                onConfirm = {
                    showLoadingIndicator(false)
                    viewModel.loadOrderHistory(callFromMain = true)
                },
                onIssueSelected = {
                    selectedOrderId?.let { orderId ->
                        navigateSafely(
                            destinationId = R.id.action_otherIssuesFragment_to_cancelOrderFragment,
                            args = Bundle().apply {
                                putString("orderId", orderId)
                            },
                            popUpToId = -1,
                            inclusive = false,
                        )
                    }
                    selectedOrderId = null
                },
                actionType = "SELECT",
                showSignUp = true,
            )
            // The dismiss callback clears the view's adapter; a new selection view is built on
            // every emission anyway.
            showBottomSheet(getString(R.string.profile_contact_us_prepare_order), view) {
                view.orderAdapter = null
            }
            // Expanded as soon as it is shown rather than left in its initial state.
            expandBottomSheet()
        }
    }
}
