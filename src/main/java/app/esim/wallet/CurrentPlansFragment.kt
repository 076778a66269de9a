/*
 * Shows the user's current plans in a pull-to-refresh list backed by an OrderManageViewModel
 * shared with the parent fragment. setupViews starts the first load, wires the refresh, load-more
 * and item-click handlers, and installs the adapter. setupObservers reacts to the view model's
 * LiveData: order results fill the list or show the empty layout, phone results only settle the
 * refresh state or report errors, and eSim results trigger the review check. The view model's
 * eSimKeyPrimary drives paging, with null meaning no further page once a response arrives.
 */
package app.esim.wallet

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.events.AppReviewParams
import app.analytics.events.EventNameRule
import app.analytics.events.WalletPlanTracker
import app.clicklisteners.BaseFragment
import app.clicklisteners.handleResult
import app.mainpage.attach.ActionMainPageToESimGraph
import app.mainpage.attach.ActionMainPageToSmsGraph
import app.global.AppState
import app.ui.binding.EsimListBinding
import app.ui.components.SpacingItemDecoration
import app.util.AppContextHolder
import app.util.showInAppReview
import com.brirevio.nomad.mobile.android.R

class CurrentPlansFragment : BaseFragment<EsimListBinding>() {

    // The view model is scoped to the parent fragment
    private val viewModelLazy = viewModels<OrderManageViewModel>(ownerProducer = { requireParentFragment() })

    companion object {
        const val INITIAL_STATE = 0
    }

    private var adapter: OrderManageAdapter? = null

    override fun inflateContent(container: FrameLayout): EsimListBinding {
        return EsimListBinding.inflate(layoutInflater, container)
    }

    private val viewModel
        get() = viewModelLazy.value

    override fun onBackPressed() {
        handleExitPress()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter belongs to the view, so it is dropped here; the observers reach it through a
        // null-safe call.
        adapter = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Tracking fires only when the fragment is shown again, and each list is skipped while it
        // has not loaded yet.
        if (!hidden){
            viewModel.groupedESimResultLive.value?.let {
                WalletPlanTracker.trackESimList("Wallet_Current_Plans_View", it)
            }
            viewModel.groupedPhoneNumbers?.let {
                WalletPlanTracker.trackPhoneNumberList("Wallet_Current_Plans_View",it)
            }
        }
    }

    override fun setupObservers() {
        viewModel.phoneResultPrimaryLive.observe(viewLifecycleOwner) { result ->
            hideLoadingIndicator()

            if (binding.rootRefresh.isRefreshing) {
                // Any failure ends a pending refresh or load-more as unsuccessful, so the spinner
                // never stays stuck.
                binding.rootRefresh.finishRefresh(false)
            }
            if (binding.rootRefresh.isLoading) {
                binding.rootRefresh.finishLoadMore(false)
            }
            binding.rootRefresh.setEnableLoadMore(true)

            result.handleResult(onFailure = { error ->
                // 显示错误信息
                if (isVisible) {
                    showError(error)
                }
                if (binding.recyclerView.visibility == View.GONE) {
                    binding.emptyLayout.visibility = View.VISIBLE
                }
            })
        }

        viewModel.groupedESimResultLive.observe(viewLifecycleOwner) {
            // Every new grouped eSim result re-runs the review check, whose outcome arrives
            // through reviewConditionMetLive.
            viewModel.checkReviewCondition()

        }

        viewModel.reviewConditionMetLive.observe(viewLifecycleOwner) { qualified ->
            if (qualified ){
                EventNameRule.INSTANCE.a("App_Review_View", AppReviewParams)
                // The remind time is recorded only from the review callback, after the review flow
                // has been started.
                showInAppReview(requireActivity()) {
                    viewModel.setInnerReviewRemindTime()
                }

            }
        }

        viewModel.orderListPrimaryLive.observe(viewLifecycleOwner) { revisedResponse ->
            hideLoadingIndicator()

            if (binding.rootRefresh.isRefreshing) {
                binding.rootRefresh.finishRefresh(true)
            }
            binding.rootRefresh.setEnableLoadMore(true)
            if (binding.rootRefresh.isLoading) {
                // A null key after a response means no further page: an active load-more ends with
                // no more data, otherwise the footer is simply marked as exhausted.
                if (viewModel.eSimKeyPrimary == null)
                    binding.rootRefresh.finishLoadMoreWithNoMoreData()
                else
                    binding.rootRefresh.finishLoadMore(true)
            } else {

                if (viewModel.eSimKeyPrimary == null)
                    binding.rootRefresh.setNoMoreData(true)
                else
                    binding.rootRefresh.setNoMoreData(false)
            }
            binding.rootRefresh.setEnableLoadMore(true)

            // An empty response hides the list and shows the empty layout rather than clearing the
            // adapter.
            if (revisedResponse.isNotEmpty()) {
                binding.recyclerView.visibility = View.VISIBLE
                binding.emptyLayout.visibility = View.GONE
                adapter?.apply {
                    // The items are replaced wholesale and fully redrawn, so each response holds
                    // the complete list rather than one page to append.
                    items.apply {
                        clear()
                        addAll(revisedResponse)
                    }
                    notifyDataSetChanged()
                }
            } else {
                binding.recyclerView.visibility = View.GONE
                binding.emptyLayout.visibility = View.VISIBLE
            }
        }
    }


    override fun setupViews() {
        hideTopBanner()
        showLoadingIndicator(true)

        // keepEsimData true means "keep", so the eSim data is not reset, but the paging key is
        // still cleared before the first request.
        val shouldResetEsimData = !AppState.keepEsimData
        val shouldResetNumData = !AppState.keepNumberData
        if (!shouldResetEsimData) viewModel.eSimKeyPrimary = null
        viewModel.getGroupedPhoneNumbersAndGroupedESims(true, shouldResetNumData,shouldResetEsimData)
        // The keep flags apply to one setup only; clearing them makes the next view creation reset
        // both data sets unless they are set again.
        AppState.keepEsimData = false
        AppState.keepNumberData = false

        // Load-more stays off until the first result arrives; each observer turns it back on.
        binding.rootRefresh.setEnableLoadMore(false)
        binding.rootRefresh.setOnRefreshListener {
            // Clearing the key before a pull-to-refresh reloads the list instead of fetching the
            // next page.
            viewModel.eSimKeyPrimary = null
            viewModel.getGroupedPhoneNumbersAndGroupedESims(true, false, false)
        }
        binding.rootRefresh.setOnLoadMoreListener {
            viewModel.getGroupedPhoneNumbersAndGroupedESims(true, false, false)
        }
        adapter = OrderManageAdapter()
        binding.recyclerView.adapter = adapter
        adapter?.onOrderClick = { iccid ->
            navigate(ActionMainPageToESimGraph(iccid))
        }
        adapter?.onNumberClick = { number ->

            navigate(ActionMainPageToSmsGraph(number))
        }
        // Setup layout manager
        val layoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager

        // Add spacing decoration
        val verticalSpacing = AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXS)
        // Both spacings come from the same dimension, so vertical and horizontal gaps are equal.
        val horizontalSpacing = AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXS)
        binding.recyclerView.addItemDecoration(
            SpacingItemDecoration(
                verticalSpacing,
                horizontalSpacing,
                1
            )
        )

        val string = app.clicklisteners.getString(R.string.esim_no_esim_desc_for_current)
        binding.descriptionText.text = string
    }
}
