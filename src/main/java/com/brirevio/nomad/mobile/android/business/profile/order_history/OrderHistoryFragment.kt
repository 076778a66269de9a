/*
 * Shows the user's orders in a pull-to-refresh list, with an empty-state view when there are none.
 * setupViews shows a loading indicator, starts the first fetch through the view model with refresh
 * disabled, and builds the adapter with its click and copy callbacks. setupObservers watches two
 * LiveData streams: the order stream fills the adapter and switches between list and empty view,
 * while the other stream ends a refresh as failed and shows errors. Both streams hide the loader
 * and re-enable pull-to-refresh, so the first result from either one unlocks refreshing.
 */
package com.brirevio.nomad.mobile.android.business.profile.order_history

import app.analytics.events.ProfileEvents
import app.analytics.events.ProfileOrderParams
import app.analytics.events.ProfileParams
import app.analytics.events.SmsOrderParams
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.brirevio.nomad.mobile.android.R
import app.clicklisteners.BaseFragment
import app.clicklisteners.getString
import app.clicklisteners.handleResult
import com.brirevio.nomad.mobile.android.databinding.FragmentOrderHistoryBinding
import app.orderhistory.OrderHistoryAdapter
import app.orderhistory.OrderItem
import app.orderhistory.OrdersViewModel
import app.orderhistory.fetchOrders
import app.ui.components.SpacingItemDecoration
import app.util.AppContextHolder

class OrderHistoryFragment : BaseFragment<FragmentOrderHistoryBinding>() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Adds the inflated view to the container itself, passing false so the inflater does not
     * attach it a second time.
     */
    override fun inflateContent(container: FrameLayout): FragmentOrderHistoryBinding {
        val view = layoutInflater.inflate(R.layout.fragment_order_history, container, false)
        container.addView(view)
        return FragmentOrderHistoryBinding.bind(view)
    }

    /**
     * Scoped to the fragment by viewModels(), so the view model and its LiveData outlive each
     * view, unlike the adapter.
     */
    private val viewModel: OrdersViewModel by viewModels()

    /**
     * Tied to the view: created in setupViews and set back to null in onDestroyView so no adapter
     * is kept once the view is gone.
     */
    private var adapter: OrderHistoryAdapter? = null

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
    }

    override fun setupObservers() {
        viewModel.apply {
            // Observed with viewLifecycleOwner so callbacks stop with the view, matching the
            // adapter's lifetime.
            ordersEventPublic.observe(viewLifecycleOwner) { orderHistoryItems ->
                hideLoadingIndicator()
                binding.run {
                    if (refreshLayout.isRefreshing) {
                        // true ends the refresh as succeeded; the other observer passes false.
                        refreshLayout.finishRefresh(true)
                    }
                    refreshLayout.setEnableRefresh(true)
                    if (orderHistoryItems.isNotEmpty()) {
                        rvOrderHistoryList.visibility = View.VISIBLE
                        ctlNoOrderHistory.visibility = View.GONE
                        // Replaces every item rather than appending; the safe call skips the
                        // update when no adapter exists. An empty result does not clear the
                        // adapter, it only hides the list.
                        adapter?.apply {
                            items.clear()
                            items.addAll(orderHistoryItems.map { OrderItem(it) })
                            notifyDataSetChanged()
                        }
                    } else {
                        rvOrderHistoryList.visibility = View.GONE
                        ctlNoOrderHistory.visibility = View.VISIBLE
                    }
                }
            }

            // Handles results other than the order list; the value passed into the handleResult
            // block is what showError displays.
            eventLiveDataPublic.observe(viewLifecycleOwner) {
                hideLoadingIndicator()
                binding.run {
                    if (refreshLayout.isRefreshing) {
                        refreshLayout.finishRefresh(false)
                    }
                    refreshLayout.setEnableRefresh(true)
                }
                it.handleResult {
                    // The empty view is forced on only when the list is hidden, so a failed
                    // refresh leaves orders already shown on screen.
                    if (isVisible) showError(it)
                    if (binding.rvOrderHistoryList.visibility == View.GONE) {
                        binding.ctlNoOrderHistory.visibility = View.VISIBLE
                    }
                }
            }
        }
        ProfileEvents.a("Order_History_View", ProfileParams)
    }

    override fun setupViews() {
        setHeaderTextRes(R.string.profile_order_history)
        showLoadingIndicator(true)
        viewModel.fetchOrders()
        binding.run {
            // Pull-to-refresh stays off until the first result arrives
            refreshLayout.setEnableRefresh(false)
            refreshLayout.setOnRefreshListener { viewModel.fetchOrders() }
            adapter = OrderHistoryAdapter().apply {
                // Each null part prints as the text null, so a missing plan still yields seven
                // fields, for example name;null;null;null;null;null;Data.
                onOrderClick = { order ->
                    // Semicolon-separated label: destination, quota, duration, price, provider, category, type
                    val packageName = "${order.destinationSimpleInfo?.name};" +
                        "${order.planModel?.formattedAmountAndUnit};" +
                        "${order.planModel?.formattedDuration};" +
                        "${order.planModel?.formattedPriceAndUnit};" +
                        "${order.planModel?.provider};" +
                        "${order.planModel?.category};Data"
                    ProfileEvents.a("Order_History_Click", ProfileOrderParams(packageName, order))
                }
                // Same layout as the order label but read from planInfo, with the incoming phone
                // number in the sixth slot and SMS as the type.
                onPhoneNumberClick = { order ->
                    val packageName = "${order.destinationSimpleInfo?.name};" +
                        "${order.planInfo?.formattedAmountAndUnit};" +
                        "${order.planInfo?.formattedDuration};" +
                        "${order.planInfo?.formattedPriceAndUnit};" +
                        "${order.planInfo?.provider};" +
                        "${order.incomingPhoneNumber?.phoneNumber};SMS"
                    ProfileEvents.a("Order_History_Click", SmsOrderParams(order, packageName))
                }
                // Puts the given number on the system clipboard as plain text, then confirms it
                // with a snackbar.
                onCopyText = { msisdn ->
                    val clipboard = AppContextHolder.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("", msisdn)
                    clipboard.setPrimaryClip(clip)
                    showSnackbar(getString(R.string.order_history_copy_hint))
                }
            }
            rvOrderHistoryList.adapter = adapter
            rvOrderHistoryList.layoutManager =
                LinearLayoutManager(context)
            rvOrderHistoryList.addItemDecoration(
                SpacingItemDecoration(
                    AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXS),
                    AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.L),
                    1
                )
            )
        }
    }

}
