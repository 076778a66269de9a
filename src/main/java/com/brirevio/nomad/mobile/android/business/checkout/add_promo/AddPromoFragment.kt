/*
 * Lists the checkout promos a user can pick from. setupViews sets up the list and its click
 * handlers, shows loading and asks the checkout view model to fetch promos. The observer from
 * setupObservers hides loading and builds typed rows from the view model's applicable and other
 * promos. It hands these rows to the adapter and logs a view event, or on failure logs an empty
 * event and shows the error. Both click handlers navigate onward, carrying usePromoId and planId
 * from the nav args.
 */
package com.brirevio.nomad.mobile.android.business.checkout.add_promo

import app.analytics.events.ItemRule
import app.analytics.events.PromoListParams
import android.widget.FrameLayout
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.checkout.viewmodel.CheckoutViewModel
import com.brirevio.nomad.mobile.android.R
import app.clicklisteners.BaseFragment
import app.clicklisteners.getString as getAppString
import app.clicklisteners.handleResult
import com.brirevio.nomad.mobile.android.databinding.FragmentAddPromoBinding
import app.ui.components.SpacingItemDecoration
import app.promo.AddPromoItem
import app.promo.nav2.AddPromoFragmentArgs
import app.promo.nav2.AddPromoFragmentDirections
import promo.ui.PromoAdapter
import app.util.AppContextHolder

class AddPromoFragment : BaseFragment<FragmentAddPromoBinding>() {

    private val navArgs: AddPromoFragmentArgs by navArgs()
    /**
     * Scoped to the checkout navigation graph, so promo results, orderType, locale and source are
     * shared with the other screens in that graph.
     */
    private val viewModel: CheckoutViewModel by navGraphViewModels(R.id.checkout_graph)

    /**
     * Created in setupViews and cleared in onDestroyView so it does not outlive the view; the safe
     * calls below skip work while it is null.
     */
    private var adapter: PromoAdapter? = null

    override fun inflateContent(layout: FrameLayout): ViewBinding {
        return FragmentAddPromoBinding.inflate(layoutInflater, layout, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
    }

    override fun setupObservers() {
        viewModel.promos.observe(viewLifecycleOwner) { result ->
            hideLoadingIndicator()
            result?.handleResult({
                val applicablePromos = viewModel.applicablePromos
                val otherPromos = viewModel.otherPromos

                // The first argument of each item is its view type
                val items = ArrayList<AddPromoItem>().apply {
                    // A type 0 row with no payload comes first, then the applicable title. For
                    // example, two applicable promos and no other promos give types 0, 1, 3, 3.
                    add(AddPromoItem(0))

                    add(
                        AddPromoItem(
                            1,
                            getAppString(R.string.add_promo_applicable)
                        )
                    )

                    if (!applicablePromos.isNullOrEmpty()) {
                        applicablePromos.forEach {
                            add(
                                AddPromoItem(
                                    3,
                                    it
                                )
                            )
                        }
                    } else {
                        // The applicable title is always present, so an empty section gets a type
                        // 2 row. With no applicable promos and one other promo, the types are 0,
                        // 1, 2, 1, 3.
                        add(AddPromoItem(2))
                    }

                    // The other section, title included, is left out entirely when it is null or
                    // empty.
                    if (!otherPromos.isNullOrEmpty()) {
                        add(
                            AddPromoItem(
                                1,
                                getAppString(R.string.add_promo_other)
                            )
                        )

                        otherPromos.forEach {
                            add(
                                AddPromoItem(
                                    3,
                                    it
                                )
                            )
                        }
                    }

                }

                // The current usePromoId goes to the adapter with the rows, and the event records
                // both lists as read from the view model.
                adapter?.addItems(items, navArgs.usePromoId)
                ItemRule.INSTANCE.a(
                    "Add_Promo_View",
                    params = PromoListParams(applicablePromos, otherPromos)
                )
            }, {
                // On failure the same event is logged with both lists null before the error is
                // shown.
                ItemRule.INSTANCE.a(
                    "Add_Promo_View",
                    params = PromoListParams(null, null)
                )
                showError(it)
            })
        }
    }

    override fun setupViews() {
        setHeaderTextRes(R.string.add_promo_title)
        // Loading is shown before the fetch; the promos observer hides it on every result, success
        // or failure.
        showLoadingIndicator(true)
        viewModel.fetchPromos()
        val layoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager
        val verticalItemDecoration = SpacingItemDecoration(
            AppContextHolder.context.resources.getDimensionPixelSize(
                R.dimen.XXS
            ), AppContextHolder.context.resources.getDimensionPixelSize(
                R.dimen.L
            ), 1
        )
        binding.recyclerView.addItemDecoration(verticalItemDecoration)
        adapter = PromoAdapter()
        binding.recyclerView.adapter = adapter
        adapter?.apply {
            onEnterCodeClick = {
                val directions =
                    AddPromoFragmentDirections.actionAddPromoFragmentToAddPromoCodeForCheckoutFragment(
                        navArgs.usePromoId,
                        navArgs.planId
                    )
                navigate(directions)
            }

            // Besides the promo, the ids and the colour reported by the adapter, passes the view
            // model's order type, locale and source as country code and region name.
            onPromoClick = { promo, color ->
                navigate(
                    AddPromoFragmentDirections.actionAddPromoFragmentToObroRixFragment(
                        promo
                    ).setUsePromoId(navArgs.usePromoId)
                        .setPlanId(navArgs.planId)
                        .setOrderType(viewModel.orderType)
                        .setCountryCode(viewModel.locale)
                        .setRegionName(viewModel.source)
                        .setFlagColor(color)
                )
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
