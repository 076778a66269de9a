/*
 * Shows the offline data plans list and sends the user back to the main page once card info
 * resolves, except on a timeout error. Two view models feed it: an OfflineViewModel shared across
 * the offline navigation graph, which drives loading, card info and retry, and a fragment-scoped
 * OfflineDataPlansViewModel, which supplies the plans. A network callback is created in onCreate,
 * registered in onResume and unregistered in onPause, with hasLoaded recording whether
 * registration happened. The adapter blocks state restoration until the first non-empty plan list
 * has been loaded into it.
 */
package com.brirevio.nomad.mobile.android.business.offline.data_plans

import app.esim.offline.BriroVexAdapter
import app.analytics.events.OfflineModeParams
import app.analytics.events.ValueRule
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.clicklisteners.BaseFragment
import app.clicklisteners.handleResult
import app.clicklisteners.launchWhenStarted
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.databinding.FragmentOfflineDataPlansBinding
import app.nav.offline.OfflineDataPlansToInstructionsAction
import app.nav.offline.OfflineESimModelsFetch
import app.nav.offline.OfflineDataPlansViewModel
import app.ui.components.SpacingItemDecoration
import app.ui.drawable.GradientBuilder
import app.error.ActionResult
import brirovex.OfflineDataPlansItem
import kotlinx.coroutines.delay
import app.offline.OfflineViewModel
import app.util.AppContextHolder
import app.util.NetworkAvailableCallback
import app.util.getConnectivityManager
import app.util.registerNetworkListener

class OfflineDataPlansFragment : BaseFragment<FragmentOfflineDataPlansBinding>() {

    /**
     * Scoped to offline_graph, so other destinations in that graph share this instance while the
     * graph is on the back stack.
     */
    internal val esimViewModel: OfflineViewModel by navGraphViewModels(R.id.offline_graph)

    internal val plansViewModel: OfflineDataPlansViewModel by viewModels()

    /**
     * Cleared in onDestroyView; the plan observer and setup code reach it through ?., so updates
     * arriving without a view are skipped.
     */
    private var plansAdapter: BriroVexAdapter? = null

    /**
     * Lives for the fragment instance rather than the view, and is reused by each resume/pause
     * pair.
     */
    internal var networkCallback: NetworkAvailableCallback? = null

    override fun inflateContent(viewBindingContainer: FrameLayout): FragmentOfflineDataPlansBinding {
        // Inflates without attaching, adds the view to the container by hand, then binds to that
        // same view.
        return layoutInflater.inflate(R.layout.fragment_offline_data_plans, viewBindingContainer,
            false).also {
            viewBindingContainer.addView(it)
        }.let(FragmentOfflineDataPlansBinding::bind)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The prompt waits for the started state, so an availability event arriving in the
        // background is shown only once the fragment is started again.
        networkCallback = NetworkAvailableCallback {
            launchWhenStarted { NetworkConnectedPrompt(this@OfflineDataPlansFragment).show() }
        }
    }

    override fun onDestroy() {
        networkCallback = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        plansAdapter = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Unregisters only when hasLoaded is true, so a callback that onResume skipped because
        // loading4 was true is never passed to unregisterNetworkCallback; the flag is reset so the
        // next resume decides afresh.
        networkCallback?.takeIf {
            plansViewModel.hasLoaded
        }?.let {
            getConnectivityManager().unregisterNetworkCallback(it)
            plansViewModel.hasLoaded = false
        }
    }

    override fun onResume() {
        super.onResume()
        // While loading4 is true the listener is not registered and hasLoaded stays false.
        networkCallback?.takeIf {
            !esimViewModel.loading4
        }?.let {
            it.registerNetworkListener()
            plansViewModel.hasLoaded = true
        }
    }

    override fun setupObservers() {
        observeLoading(esimViewModel)
        esimViewModel.cardInfo.observe(viewLifecycleOwner) { result ->
            result.handleResult(
                { navigateToMainPage() }
            ) {
                // A TimeoutError stays on this screen so the retry button can be used; any other
                // error also returns to the main page.
                when(it) {
                    is ActionResult.TimeoutError -> showError(it)
                    else -> {
                        navigateToMainPage()
                    }
                }
            }
        }
        // An empty list leaves the adapter untouched. For three plans the adapter gets four items:
        // one type-0 item with no plan, then three type-1 items.
        plansViewModel.plans.observe(viewLifecycleOwner) { offlineESimModelList ->
            if (offlineESimModelList.isNotEmpty()) {
                // One leading item without a plan, then one item per plan
                val items = arrayListOf(OfflineDataPlansItem(0, null))
                offlineESimModelList.forEach { plan ->
                    items.add(OfflineDataPlansItem(1, plan))
                }
                launchWhenStarted {
                    // The adapter may already be null here if the view was destroyed before the
                    // started state was reached.
                    plansAdapter?.apply {
                        this.items.clear()
                        this.items.addAll(items)
                        notifyDataSetChanged()
                    }
                    delay(1)
                    // State restoration is allowed again once the new items are in place
                    plansAdapter?.stateRestorationPolicy =
                        RecyclerView.Adapter.StateRestorationPolicy.ALLOW
                }
            }
        }
    }
    private fun navigateToMainPage() {
        popBackStackTo(R.id.mainPageFragment, false)
    }

    override fun setupViews() {
        setHeaderTextRes(R.string.offline_data_plans)

        GradientBuilder().apply {
            shape = GradientDrawable.RECTANGLE
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
            setSolidColor(R.color.midnight_400, 0.0)
            setCornerRadiiDimen(R.dimen.XXL, R.dimen.XXL)
        }.applyTo(
                binding.layoutOfflineBottom.root
            )
        plansAdapter = BriroVexAdapter().apply {
            itemClickListener = {
                val directions = OfflineDataPlansToInstructionsAction(it)
                navigate(directions)
            }
        }
        // PREVENT stops the RecyclerView from restoring scroll position into the still-empty list;
        // the plans observer switches it to ALLOW.
        plansAdapter?.stateRestorationPolicy =
            RecyclerView.Adapter.StateRestorationPolicy.PREVENT

        binding.recyclerView.layoutManager = LinearLayoutManager(context).also {
            it.orientation = RecyclerView.VERTICAL
        }
        binding.recyclerView.adapter = plansAdapter
        binding.recyclerView.addItemDecoration(
            SpacingItemDecoration(
                AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXS),
                AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXS)
            )
        )
        // The new result comes back through the cardInfo observer, which navigates or shows the
        // error.
        binding.layoutOfflineBottom.retryButton.setOnClickListener {
            esimViewModel.getCallCardInfo()
        }
        // Fetched plans come back through the plans observer set up in setupObservers.
        launchWhenStarted { OfflineESimModelsFetch(plansViewModel) }
        ValueRule.INSTANCE.a("Offline_Plans_View", OfflineModeParams)
    }
}
