/*
 * Shows the offline page, where the user can go on to the offline data plans or retry fetching the
 * call card info. The result of that fetch comes from a view model shared across the offline
 * navigation graph. It is handed to handleResult with two callbacks, one returning to the main
 * page and one showing a timeout error or else also returning. setupViews wires up the buttons,
 * and setupObservers binds the loading state and the result.
 */
package com.brirevio.nomad.mobile.android.business.offline

import android.widget.FrameLayout
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import app.analytics.events.OfflineModeParams
import app.analytics.events.ValueRule
import app.clicklisteners.BaseFragment
import app.clicklisteners.Result
import app.clicklisteners.handleResult
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.databinding.FragmentOfflinePageBinding
import app.offline.OfflineViewModel

class OfflinePageFragment : BaseFragment<FragmentOfflinePageBinding>() {

    /**
     * The view model is scoped to the offline_graph back stack entry, so fragments in that graph
     * share one instance. The entry is looked up lazily, on first use, because the nav controller
     * can only be found once the fragment is attached.
     */
    private val viewModel by run {
        val navEntry = lazy { findNavController().getBackStackEntry(R.id.offline_graph) }
        createViewModelLazy(
            OfflineViewModel::class,
            { navEntry.value.viewModelStore },
            { navEntry.value.defaultViewModelCreationExtras },
            { navEntry.value.defaultViewModelProviderFactory },
        )
    }

    //region Lifecycle
    override fun setupViews() {
        hideTopBanner()
        // Continue goes on to the plans kept on the phone; retry asks the backend again.
        binding.sbContinue.setOnClickListener { navigateSafely(R.id.offlineDataPlansFragment) }
        binding.pbRetry.setOnClickListener { viewModel.getCallCardInfo() }

        ValueRule.INSTANCE.a("Offline_Homepage_View", OfflineModeParams)
    }

    override fun setupObservers() {
        observeLoading(viewModel)
        // The observer is bound to the view lifecycle, so it stops when the view is destroyed.
        viewModel.cardInfo.observe(viewLifecycleOwner) { result: Result<Any> ->
            result.handleResult(NavigateToMainPageAction(this), OnResultReceived(this))
        }
    }

    override fun inflateContent(container: FrameLayout): FragmentOfflinePageBinding =
        FragmentOfflinePageBinding.inflate(layoutInflater, container, true)

    override fun onBackPressed() = handleExitPress()
    //endregion

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
