/*
 * Shows the offline page and reacts to one view model scoped to the offline graph, so fragments in
 * that graph share its instance. Retry asks it to refetch, continue opens top-up, and the
 * observers turn its loading flag and UI state into screen changes.
 */
package com.brirevio.nomad.mobile.android.business.offline.page

import android.widget.FrameLayout
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.viewbinding.ViewBinding
import bj.Analytics
import bj.EventParams
import cj.BaseFragment
import cj.handleUiState
import com.brirevio.nomad.mobile.android.R
import kk.OfflinePageViewModel
import wn.FragmentOfflinePageBinding

class OfflinePageFragment : BaseFragment<FragmentOfflinePageBinding>() {

    override fun inflateBinding(layout: FrameLayout): ViewBinding =
        FragmentOfflinePageBinding.inflate(layoutInflater, layout, true)

    val viewModel: OfflinePageViewModel by navGraphViewModels(R.id.offline_graph)

    override fun setupViews() {
        prepareViews()
        binding!!.run {
            cbContinue.setOnClickListener {
                findNavController().navigate(R.id.action_offlineRouterFragment_to_topUpPageFragment)
            }
            // The refetch result comes back only through the isLoading and uiState observers
            // below.
            cbRetry.setOnClickListener { viewModel.fetchUiDataFromResource() }
        }
        Analytics.instance.logEvent("Offline_Homepage_View", params = EventParams)
    }

    override fun initialize() {
        initLayout()
    }

    override fun observeViewModel() {
        viewModel.isLoading.observe(viewLifecycleOwner) {
            // While loading, the retry button morphs into a circle; once loading ends, it returns
            // to a rectangle.
            if (it) {
                binding!!.cbRetry.morphToCircle()
            } else binding!!.cbRetry.morphToRect()
        }
        viewModel.uiState.observe(viewLifecycleOwner) {
            // Each new state goes to handleUiState with success and error callbacks built around
            // this fragment.
            handleUiState(
                it,
                successCallback = OfflineSuccessCallback(this),
                errorCallback = OfflineErrorCallback(this)
            )
        }
    }
}
