/*
 * Runs the help center screen and sends each help option to another screen or to a web page. It
 * either loads the user's order history or uses an order passed in through the navigation
 * arguments. Loaded orders arrive in the setupObservers observer: an empty list opens the help
 * website, and anything else opens a bottom sheet for picking an order. The chosen order and a
 * pending category live in the view model scoped to the navigation graph, which the contact,
 * installation, network and other-issues actions all read. Fragment results from child screens
 * lead back into navigateToCategory and openNetworkSelector.
 */
package com.brirevio.nomad.mobile.android.business.profile.help_center

import android.widget.FrameLayout
import app.analytics.events.HelpCenterParams
import app.analytics.events.ProfileEvents
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import app.clicklisteners.BaseFragment
import app.clicklisteners.Result
import app.clicklisteners.getString
import app.helpcenter.ActionHelpCenterToContactUsPrepare
import app.helpcenter.ActionHelpCenterToNetworkAndSpeed
import app.helpcenter.ActionHelpCenterToOtherIssues
import app.helpcenter.ESimOrderSelectView
import app.helpcenter.HelpCenterFragmentArgs
import app.helpcenter.OrderHistoryViewModel
import app.helpcenter.SupportTickets
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.profile.help_center.bean.SelectedOrderInfo
import com.brirevio.nomad.mobile.android.business.profile.help_center.contact_us_prepare.ContactUsPrepareFragment
import com.brirevio.nomad.mobile.android.domain.model.OrderModel
import com.brirevio.nomad.mobile.android.databinding.FragmentHelpCenterBinding
import kotlinx.coroutines.launch

class HelpCenterFragment :
    BaseFragment<FragmentHelpCenterBinding>() {

    private val args: HelpCenterFragmentArgs by navArgs()

    /**
     * Scoped to help_center_graph, so the selected order, its info and the pending category are
     * shared across screens in that graph.
     */
    internal val helpCenterViewModel: OrderHistoryViewModel by navGraphViewModels(R.id.help_center_graph)

    internal var selectedIndex: Int? = null

    override fun inflateContent(container: FrameLayout): FragmentHelpCenterBinding =
        FragmentHelpCenterBinding.inflate(layoutInflater, container, true)

    override fun setupObservers() {
        helpCenterViewModel.ordersData.observe(viewLifecycleOwner) {
            hideLoadingIndicator()
            @Suppress("UNCHECKED_CAST")
            val rspData = (it as? Result.Success<*>)?.value as? List<OrderModel>
            // Only a successful, empty list opens the website; a failure or a non-list value
            // leaves rspData null, and the sheet still opens with null data.
            if (rspData != null && rspData.isEmpty()) {
                openHelpCenterWebsite()
            } else {
                // Let the user pick one of the orders in a bottom sheet
                ESimOrderSelectView(requireContext()).run {
                    updateView(
                        rspData,
                        onOrderSelected = OrderSelectionHandler(this@HelpCenterFragment),
                        onConfirm = {
                            viewLifecycleOwner.lifecycleScope.launch {
                                // Runs in the view lifecycle scope, so the delayed collapse is
                                // cancelled if the view is destroyed first.
                                refreshHelpCenter()
                            }
                        }
                    )
                    showBottomSheet(
                        getString(R.string.profile_contact_us_prepare_order),
                        this,
                        onSheetClosed = ClearSearchResultAction(this)
                    )
                    expandBottomSheet()
                }
            }
        }
    }

    override fun setupViews() {
        setHeaderTextRes(R.string.profile_help_center)

        // selectedOrderId holds a category here, such as the one set by openInstallationGuide, and
        // is cleared after use so a later result does not reuse it.
        setFragmentResultListener("GO_CONTACT_US_REQUEST_KEY") { _, _ ->
            navigateToCategory(helpCenterViewModel.selectedOrderId)
            helpCenterViewModel.selectedOrderId = null
        }
        // If the bundle has no country code, nothing is opened.
        setFragmentResultListener("SELECT_ITEM_REQUEST_KEY") { _, bundle ->
            bundle.getString("COUNTRY_CODE")?.let {
                openNetworkSelector(it)
            }
        }
        // Without a passed order, the history load drives the flow through the observer; with one,
        // the order is stored directly and no list is loaded.
        if (args.orderModel == null) {
            helpCenterViewModel.loadOrderHistory(false)
        } else {
            // selectedOrderInfo is set only when the passed order has an id.
            args.orderModel?.id?.let {
                helpCenterViewModel.selectedOrderInfo = SelectedOrderInfo(it, args.orderModel)
            }
            helpCenterViewModel.selectedOrder = args.orderModel
        }

        with(binding) {
            tvContact.setOnClickListener { navigateToCategory(ContactUsPrepareFragment.CATEGORY_INSTALLATION) }

            tvFaq.setOnClickListener { openHelpCenterWebsite() }

            tvInstallation.setOnClickListener {
                // A missing provider or ICCID becomes an empty string, so the URL is still built.
                openInstallationGuide(
                    helpCenterViewModel.selectedOrder?.planModel?.provider.orEmpty(),
                    helpCenterViewModel.selectedOrder?.eSimModel?.iccid.orEmpty()
                )
            }

            tvNetworkSpeed.setOnClickListener {
                openNetworkSelector(
                    helpCenterViewModel.selectedOrder?.planModel?.countryCode.orEmpty()
                )
            }

            tvOtherIssues.setOnClickListener {
                navigate(ActionHelpCenterToOtherIssues().setOrderModel(helpCenterViewModel.selectedOrder), -1, false)
            }

            tvTicket.setOnClickListener {
                val c = it.context
                // If the view tree has no lifecycle owner, the tap does nothing.
                this.root.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                    SupportTickets.viewMyTickets(c)
                }
            }
        }

        ProfileEvents.a("Help_Center_View", HelpCenterParams)
    }

    internal fun openNetworkSelector(countryCode: String) {
        // With no selected order, the array is null and the next screen receives null.
        val networkArray =
            helpCenterViewModel.selectedOrder?.planModel?.getOriginalNetworkList(countryCode)
                ?.toTypedArray()

        navigate(
            ActionHelpCenterToNetworkAndSpeed().setNetworkArray(networkArray),
            -1,
            false
        )
    }

    internal fun openInstallationGuide(provider: String, iccid: String) {
        // Stores the installation category so that a later contact-us result opens on that
        // category.
        helpCenterViewModel.selectedOrderId = ContactUsPrepareFragment.CATEGORY_INSTALLATION

        // The provider is lowercased in the path but kept as-is in the query; for example "ABC"
        // gives install-activate-abc?iccid=…&provider=ABC.
        openWebPage(
            "https://www.vendor.example/en/documents/install-activate-${provider.lowercase()}?iccid=$iccid&provider=$provider",
            getString(R.string.profile_help_center_installation)
        )
    }

    /**
     * The category may be null, for example when the contact-us result arrives with no stored
     * category.
     */
    private fun navigateToCategory(category: String?) {
        navigate(
            ActionHelpCenterToContactUsPrepare()
                .setSelectedOrderInfo(helpCenterViewModel.selectedOrderInfo)
                .setCategory(category),
            -1,
            false
        )
    }

    internal fun openHelpCenterWebsite() {
        openWebPage("https://help.vendor.example/hc")
    }
}
