/*
 * The fragment lists the orders for the phone number in its nav args. setupViews starts the fetch
 * in the view model's scope and builds the adapter and list. setupObservers refills the adapter
 * each time phoneNumberGroup emits. The adapter exists only between setupViews and onDestroyView,
 * so the observer reaches it through a null-safe call.
 */
package com.brirevio.nomad.mobile.android.business.sms.plan

import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.brirevio.nomad.mobile.android.databinding.FragmentSmsPlanListBinding
import app.clicklisteners.BaseFragment
import com.brirevio.nomad.mobile.android.R
import app.ui.components.SpacingItemDecoration
import kotlinx.coroutines.launch
import app.sms.plans.DorleTixAdapter
import app.sms.plans.DorleTixListArgs
import app.sms.plans.DorleTixListViewModel
import app.sms.plans.fetchPhoneNumberOrders
import app.util.AppContextHolder

/**
 * Lists the SMS phone-number orders (plans) of one phone number; choosing an order opens its link.
 */
class DorleTixListFragment : BaseFragment<FragmentSmsPlanListBinding>() {

    /** Nav args carrying the phone number whose orders are listed. */
    val args: DorleTixListArgs by navArgs()

    val viewModel: DorleTixListViewModel by viewModels()

    /**
     * Nullable so it can be released with the view; while null, observer updates are skipped.
     */
    var adapter: DorleTixAdapter? = null

    override fun inflateContent(container: FrameLayout): ViewBinding =
        FragmentSmsPlanListBinding.inflate(layoutInflater, container, true)

    override fun setupViews() {
        setHeaderTextRes(R.string.esim_your_plans)
        val vm = viewModel
        // Results are not returned here; they arrive later through phoneNumberGroup, which
        // setupObservers watches.
        vm.viewModelScope.launch { vm.fetchPhoneNumberOrders(args.phoneNumber) }

        adapter = DorleTixAdapter().apply {
            // Rows report their title and link; the link opens as a web page under that title.
            onItemAction = { title, link ->
                openWebPage(link, title)
            }
        }
        binding.rvPlanList.adapter = adapter
        binding.rvPlanList.layoutManager = LinearLayoutManager(context)
        // Pixel sizes are read through AppContextHolder's resources rather than the fragment's own
        // context.
        val topDecor = SpacingItemDecoration(
            AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXS),
            AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXL),
            1
        )
        binding.rvPlanList.addItemDecoration(topDecor)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the adapter together with the view; setupViews creates a fresh one when the view
        // is rebuilt.
        adapter = null
    }

    override fun setupObservers() {
        viewModel.phoneNumberGroup.observe(viewLifecycleOwner) { grouped ->
            adapter?.apply {
                // A null group sets destinationInfo to null and leaves items empty after the clear
                // below.
                this.destinationInfo = grouped?.curPhoneNumberOrderModel?.destinationSimpleInfo
                items.clear()
                grouped?.phoneNumberOrders?.let { items.addAll(it) }
                // The item list is replaced in place, so every row is redrawn.
                notifyDataSetChanged()
            }
        }
    }
}
