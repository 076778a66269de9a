/*
 * Shows a paged, pull-to-refresh list of grouped eSIMs and returns the one the user taps to the
 * calling screen as a fragment result. setupViews starts the first load through the view model and
 * connects refresh and load-more to later loads. setupObservers handles each result: it stores the
 * paging key, appends filtered items to the view model's cachedList, and copies that whole list
 * into the adapter. If the first successful response has no groups, an empty bundle is sent under
 * the same request key and the screen closes.
 */
package com.brirevio.nomad.mobile.android.business.profile.settings.esim_select

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.GroupedESimRspModel
import app.clicklisteners.BaseFragment
import app.clicklisteners.Result
import app.clicklisteners.handleResult
import com.brirevio.nomad.mobile.android.databinding.FragmentEsimSelectBinding
import app.ui.components.SpacingItemDecoration
import app.esim.select.ESimSelectAdapter
import app.esim.select.ESimSelectViewModel
import app.esim.select.groupedESimsCoroutine
import app.util.AppContextHolder

class ESimSelectFragment :
    BaseFragment<FragmentEsimSelectBinding>() {
    private val viewModel: ESimSelectViewModel by viewModels()

    /**
     * Created in setupViews and cleared in onDestroyView so the fragment does not hold it after
     * its view is gone, which is why later uses go through safe calls.
     */
    private var adapter: ESimSelectAdapter? = null

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun inflateContent(parent: FrameLayout): ViewBinding {
        return FragmentEsimSelectBinding.inflate(layoutInflater, parent, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
    }

    override fun setupObservers() {
        viewModel.resultLive.observe(viewLifecycleOwner) { result ->
            hideLoadingIndicator()
            // Refresh stays off until the first result arrives, since setupViews disables it, so a
            // pull cannot start while the first load is still running.
            binding.refreshLayout.setEnableRefresh(true)
            result.handleResult(
                onSuccess = {
                    binding.refreshLayout.apply {
                        setEnableLoadMore(true)
                        if (isRefreshing) {
                            finishRefresh(true)
                        }
                    }

                    val dataFromRemote = ((result as? Result.Success<*>)?.data as? GroupedESimRspModel)
                    val data =
                        dataFromRemote?.groupedESimModelList
                    viewModel.lastEvaluatedKey = dataFromRemote?.lastEvaluatedKey


                    if (binding.refreshLayout.isLoading) {
                        // A null lastEvaluatedKey means no further pages, so load-more is closed
                        // off. Otherwise the footer is reset for the next page.
                        if (viewModel.lastEvaluatedKey == null) {
                            binding.refreshLayout.finishLoadMoreWithNoMoreData()
                        } else {
                            binding.refreshLayout.finishLoadMore(true)
                        }
                    } else {
                        // After the first load or a refresh, the no-more-data state also follows
                        // the key, so a single-page result disables load-more straight away.
                        binding.refreshLayout.setNoMoreData(viewModel.lastEvaluatedKey == null)
                    }

                    if (!data.isNullOrEmpty()) {
                        // Items whose noUsageData is true are dropped. If a page's items are all
                        // dropped, nothing is appended, but the list is still shown.
                        val listFiltered =
                            data.filter { it.eSimModel.noUsageData != true }
                        if (viewModel.cachedList == null) {
                            viewModel.cachedList = ArrayList()
                        }
                        // Pages are appended to the list kept in the view model rather than the
                        // adapter, so the adapter is always refilled from the full accumulated
                        // list.
                        viewModel.cachedList?.addAll(listFiltered)
                        val listToDisplay = viewModel.cachedList

                        binding.rvEsimList.visibility = View.VISIBLE
                        binding.ctlFail.visibility = View.GONE
                        adapter?.run {
                            items.clear()
                            listToDisplay?.let { items.addAll(it) }
                            notifyDataSetChanged()
                        }
                    } else {
                        // return will be will null group esim then user dont have any group
                        if (viewModel.cachedList == null) {
                            // must return to caller with null esim
                            setFragmentResult("ADD_WIDGET_REQUEST_KEY", Bundle())
                            // This only runs when nothing has been cached yet. An empty later page
                            // leaves the current list on screen.
                            navigateUp()
                        }
                    }
                },
                onFailure = { e ->
                    showError(e)

                    binding.refreshLayout.apply {
                        if (isRefreshing) {
                            finishRefresh(false)
                        }
                        if (isLoading) {
                            finishLoadMore(false)
                        }
                    }

                    if (binding.rvEsimList.visibility == View.GONE) {
                        // The failure panel appears only while the list is hidden, so a failed
                        // refresh or page load keeps items already shown.
                        binding.ctlFail.visibility = View.VISIBLE
                    }
                }
            )
        }
    }

    override fun setupViews() {
        setHeaderTextRes(R.string.profile_account_add_widget)
        showLoadingIndicator(true)
        // The first load passes false, the same as load-more. Only a pull-to-refresh passes true.
        viewModel.groupedESimsCoroutine(false)
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setOnRefreshListener {
            viewModel.groupedESimsCoroutine(true)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            viewModel.groupedESimsCoroutine(false)
        }
        binding.rvEsimList.layoutManager = LinearLayoutManager(context)
        val spacingVertical =
            AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXS)
        val spacingHorizontal =
            AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.L)
        binding.rvEsimList.addItemDecoration(
            SpacingItemDecoration(
                spacingVertical,
                spacingHorizontal,
                1
            )
        )
        adapter = ESimSelectAdapter()
        binding.rvEsimList.adapter = adapter
        // A tapped item is sent serialized under "groupESim" with the same request key as the
        // empty case. The caller can therefore tell a selection apart by whether that entry is
        // present.
        adapter?.onItemClick = { groupedESim ->
            val bundle = Bundle().apply { putSerializable("groupESim", groupedESim) }
            setFragmentResult("ADD_WIDGET_REQUEST_KEY", bundle)
            navigateUp()
        }
    }
}
