/*
 * Renders a promo result into PromosFragment. A successful PromoRspModel with a non-empty list
 * reveals the promo label and pager, passes the list to the fragment's adapter, and rebuilds the
 * page-indicator dots from promosViewModel.pageIndex. A failed state, a null list or an empty list
 * leaves every view as it was. All views and state it reads or changes belong to the fragment.
 */
package com.brirevio.nomad.mobile.android.business.profile.promos

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import app.clicklisteners.Result
import app.clicklisteners.launchWhenStarted
import app.clicklisteners.setImageResId
import app.util.AppContextHolder
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.PromoRspModel

class PromoListObserver(
    private val promoState: Result<*>,
    private val fragment: PromosFragment,
) : () -> Unit {

    /**
     * The casts give null for a failed state or for a value that is not a PromoRspModel, and the
     * body then does nothing.
     */
    override fun invoke() {
        with(fragment) {
            (promoState as? Result.Success<*>)?.value.let { data ->
                (data as? PromoRspModel)?.promoList.let { promoList ->
                    promoList?.let {
                        if (promoList.isNotEmpty()) {
                            binding.promoListLabel.visibility = View.VISIBLE
                            binding.vpPromos.visibility = View.VISIBLE
                            adapter?.submitPromos(promoList)

                            // Scheduled through launchWhenStarted after the new list has been
                            // submitted to the adapter.
                            launchWhenStarted { suspendAdapterPolicy() }

                            // Dots appear only with two or more promos. With one promo,
                            // the old dots are removed and llIndicator is hidden.
                            if (promoList.size > 1) {
                                with(binding) {
                                    llIndicator.visibility = View.VISIBLE
                                }

                                // One indicator dot per promo, the current one checked
                                val size = promoList.size
                                // Cleared first so that repeated calls do not add dots on top of
                                // dots from earlier lists.
                                binding.llIndicator.removeAllViews()
                                for (index in 0 until size) {
                                    val indicator = ImageView(context)
                                    // With three promos and pageIndex 1, the dots are unchecked,
                                    // checked, unchecked. A pageIndex outside 0 until size leaves
                                    // every dot unchecked.
                                    if (index == promosViewModel.pageIndex) {
                                        indicator.setImageResId(R.drawable.ic_indicator_checked)
                                    } else {
                                        indicator.setImageResId(R.drawable.ic_indicator_uncheck)
                                    }
                                    val params: ViewGroup.MarginLayoutParams = LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                    )
                                    // Each dot, the first included, gets a left margin of the XXXS
                                    // dimension and no other margin.
                                    params.setMargins(
                                        AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXXS),
                                        0,
                                        0,
                                        0
                                    )
                                    binding.llIndicator.addView(indicator, params)
                                }
                            } else {
                                binding.llIndicator.removeAllViews()
                                // GONE lets the empty indicator row take no layout space.
                                binding.llIndicator.visibility = View.GONE
                            }
                        }
                    }
                }
            }
        }
    }

}
