/*
 * Lists past plans in the wallet tabs, using the view model owned by the parent fragment.
 * setupViews starts a load shaped by two AppState flags, clears them, and wires refresh and
 * load-more to the same view model call. Of the two observed streams, the phone result mainly
 * settles the refresh widget and reports failures, while the order list fills the adapter or the
 * empty layout.
 */
package app.esim.wallet

import app.analytics.events.WalletPlanTracker
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.clicklisteners.BaseFragment
import app.clicklisteners.getString
import app.clicklisteners.handleResult
import com.brirevio.nomad.mobile.android.R
import app.global.AppState
import app.util.AppContextHolder
import app.ui.binding.EsimListBinding
import app.ui.components.SpacingItemDecoration
import app.mainpage.attach.ActionMainPageToESimGraph
import app.mainpage.attach.ActionMainPageToSmsGraph

class PastPlansFragment : BaseFragment<EsimListBinding>() {
    // Shares the view model of the hosting tabs fragment
    private val viewModel: OrderManageViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
    )

    /**
     * Nulled in onDestroyView so the adapter does not outlive the view.
     */
    private var adapter: OrderManageAdapter? = null

    companion object {
        const val INITIAL_CODE = 0
    }


    override fun inflateContent(layout: FrameLayout) = EsimListBinding.inflate(layoutInflater, layout)

    override fun setupViews() {
        hideTopBanner()
        showLoadingIndicator(true)

        // If AppState marks past plans as changed, isResetData becomes false and the paging key is
        // cleared, so loading restarts from the first page; otherwise the key is kept.
        val isResetData = !AppState.pastPlansChanged
        if (!isResetData) {
            viewModel.eSimKeySecondary = null
        }
        val isRefresh = AppState.pastPlansSilentReload
        viewModel.getGroupedPhoneNumbersAndGroupedESims(false, !isRefresh, isResetData)
        // Both flags are cleared after use, so they affect only one setup.
        AppState.pastPlansChanged = false
        AppState.pastPlansSilentReload = false
        // Load-more stays off until the first order-list result turns it on.
        binding.rootRefresh.setEnableLoadMore(false)
        binding.rootRefresh.setOnRefreshListener {
            // Clearing the paging cursor makes the load start again from the first page.
            viewModel.eSimKeySecondary = null
            viewModel.getGroupedPhoneNumbersAndGroupedESims(false, false, false)
        }
        // Unlike refresh, load-more keeps the paging key from the last result.
        binding.rootRefresh.setOnLoadMoreListener { viewModel.getGroupedPhoneNumbersAndGroupedESims(false, false, false) }

        adapter = OrderManageAdapter()
        binding.recyclerView.adapter = adapter
        adapter?.onOrderClick = { iccid ->
            navigate(ActionMainPageToESimGraph(iccid))
        }
        adapter?.onNumberClick = { number ->
            navigate(ActionMainPageToSmsGraph(number))
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // Item spacing and edge spacing both use the XXS dimension.
        val dimensions: Int = AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXS)
        val edge: Int = AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXS)
        val spacingItemDecoration = SpacingItemDecoration(
            dimensions, edge,  1
        )
        binding.recyclerView.addItemDecoration(spacingItemDecoration)

        binding.descriptionText.setText(getString(R.string.esim_no_esim_desc_for_expired))
    }

    override fun setupObservers() {
        with(viewModel) {
            // This stream ends any refresh or load-more as failed and passes PlansRefreshLambda as
            // the failure handler; it does not fill the list.
            phoneResultSecondaryLive.observe(viewLifecycleOwner) { result ->
                hideLoadingIndicator()
                if (binding.rootRefresh.isRefreshing) {
                    binding.rootRefresh.finishRefresh(false)
                }
                if (binding.rootRefresh.isLoading) {
                    binding.rootRefresh.finishLoadMore(false)
                }
                result.handleResult(onFailure = PlansRefreshLambda(this@PastPlansFragment))
            }

            orderListSecondaryLive.observe(viewLifecycleOwner) { result ->
                hideLoadingIndicator()
                if (binding.rootRefresh.isRefreshing) {
                    binding.rootRefresh.finishRefresh(true)
                }
                binding.rootRefresh.setEnableLoadMore(true)
                // A null paging key means no further page: an active load-more then finishes with
                // no more data, and with a non-null key it finishes normally so another load can
                // start. Without an active load-more, the same test only sets the no-more-data
                // flag.
                if (binding.rootRefresh.isLoading) {
                    if (viewModel.eSimKeySecondary == null) {
                        binding.rootRefresh.finishLoadMoreWithNoMoreData()
                    } else {
                        binding.rootRefresh.finishLoadMore(true)
                    }
                } else {
                    if (viewModel.eSimKeySecondary == null) {
                        binding.rootRefresh.setNoMoreData(true)
                    } else {
                        binding.rootRefresh.setNoMoreData(false)
                    }
                }
                binding.rootRefresh.setEnableLoadMore(true)
                // A non-empty result replaces all adapter items rather than appending, so each
                // result must hold every row to show; an empty result hides the list and shows the
                // empty layout but leaves the old items in the adapter.
                if (result.isNotEmpty()) {
                    binding.recyclerView.visibility = View.VISIBLE
                    binding.emptyLayout.visibility = View.GONE
                    adapter?.apply {
                        items.clear()
                        items.addAll(result)
                        notifyDataSetChanged()
                    }
                } else {
                    binding.recyclerView.visibility = View.GONE
                    binding.emptyLayout.visibility = View.VISIBLE

                }
            }
        }
    }

    override fun onBackPressed() {
        handleExitPress()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Each time the tab is shown, the grouped eSim and phone-number data, when present, is
        // reported to WalletPlanTracker as a past-plan view.
        if (!hidden) {
            viewModel.groupedESimResultLive.value?.let {
                WalletPlanTracker.trackESimList("Wallet_Past_Plan_View", it)
            }
            viewModel.groupedPhoneNumbers?.let {
                WalletPlanTracker.trackPhoneNumberList("Wallet_Past_Plan_View", it)
            }
        }
    }
}
