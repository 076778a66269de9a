/*
 * Refreshes the order summary from the checkout price and credit data currently held in the order
 * and payment view models. It works out how many points to offer and writes the chosen points and
 * unit back to the order view model. It copies the requested credits and promo into their applied
 * fields and builds the reward hints under the confirm button. It also labels the promo button and
 * shows the final price, with the original price struck through when the two differ. LiveData
 * values are read synchronously, so the result reflects whatever is current at the time of the
 * call.
 */
package com.brirevio.nomad.mobile.android.business.checkout.order

import android.graphics.Paint
import android.view.View
import app.clicklisteners.Result
import app.clicklisteners.getFormattedString
import app.clicklisteners.getString
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.CreditsModel
import com.brirevio.nomad.mobile.android.domain.model.FinalPriceModel
import com.brirevio.nomad.mobile.android.ui.PrimaryButtonWrap
import app.util.NumberFormatUtil

class OrderSummaryRenderer(private val fragment: OrderFragment) : () -> Unit {

    override fun invoke() {
        // get final price model
        val finalPriceData = (fragment.orderViewModel.checkoutStateLiveData.value as? Result.Success<*>)?.value as? FinalPriceModel
        // get final points data
        val finalPointsData = (fragment.paymentViewModel.requiredData.value as? Result.Success<*>)?.value as? CreditsModel

        // This is a var because any points payment already in the price is subtracted before the
        // rest is converted to points.
        var totalAmount = finalPriceData?.amount
        val pointsRemaining = finalPointsData?.availablePoints

        // available points in credit are greater than 0
        // and final price is available
        if (totalAmount != null && pointsRemaining != null && pointsRemaining > 0){
            // subtract the points payment from the final price when there is one
            val pointsAmount = finalPriceData!!.paymentPointsModel?.amount
            // Example: an amount of 12.5 with a points payment of 2.5 leaves 10.0 to cover with
            // points.
            totalAmount = if (pointsAmount != null) {
                totalAmount - pointsAmount
            }else{
                // no additional points payment data found
                totalAmount
            }

            // points needed for the remaining amount
            val curUsePoints = totalAmount.times(100).div(finalPointsData!!.curCurrencyRate).toInt()
            // round down to a multiple of 100 points
            val roundUsePoints = if (curUsePoints>=100){
                // The needed points are the remaining amount times 100 divided by the currency
                // rate, truncated. For example, 10.0 at rate 0.5 gives 2000. A result like 1234
                // rounds down to 1200, and anything under 100 becomes 0.
                curUsePoints - curUsePoints % 100
            }else{
                0
            }

            // Points are offered only when at least 100 can be used. Otherwise the row is hidden
            // and the view model's points and unit are cleared.
            if (roundUsePoints > 0){
                fragment.binding.cltUsePoints.visibility = View.VISIBLE
                // The offer is capped at the balance: a rounded 1200 with 800 available offers
                // 800, so the offered figure need not be a multiple of 100.
                val usePoints = if (roundUsePoints>pointsRemaining) pointsRemaining else roundUsePoints
                // send usePoints to order view-model
                fragment.orderViewModel.usedPoints = usePoints

                // update order view-model pointsUnit
                fragment.orderViewModel.usedPointsUnit = finalPointsData.pointsUnit

                // The label is the localized prefix followed directly by the points and the unit,
                // both read back from the view model, with no separator.
                val pointsText = getString(R.string.order_use_points) + fragment.orderViewModel.usedPoints + fragment.orderViewModel.usedPointsUnit
                fragment.binding.tvUsePoints.text = pointsText
            }else{
                fragment.binding.cltUsePoints.visibility = View.GONE
                fragment.orderViewModel.usedPoints = null
                fragment.orderViewModel.usedPointsUnit = null
            }

        }else{
            // A missing price, missing credits data, or a balance of zero or less hides the points
            // row and clears the same fields.
            fragment.binding.cltUsePoints.visibility = View.GONE
            fragment.orderViewModel.usedPoints = null
            fragment.orderViewModel.usedPointsUnit = null
        }

        // Applied credits follow requestCredits whether or not points were offered above.
        // updatePointsUi receives the credits data, possibly null, in both cases.
        if (fragment.orderViewModel.requestCredits == null) {
            // deselect payment point
            fragment.orderViewModel.appliedCredits = null
            // not click use point button
            fragment.updatePointsUi(false, finalPointsData)
        } else {
            // select payment point
            fragment.orderViewModel.appliedCredits = fragment.orderViewModel.requestCredits
            // click use point, check if points viable
            fragment.updatePointsUi(true, finalPointsData)

        }

        // display returned points amount
        val descItems = ArrayList<PrimaryButtonWrap.DescItem>()
        // A reward hint is added only for a positive amount; the list is passed to setDesc even
        // when it is empty.
        val rewardPoints = finalPriceData?.returnPoints
        if (rewardPoints != null && rewardPoints > 0) {
            descItems.add(PrimaryButtonWrap.DescItem(getFormattedString(R.string.order_get_points_hint, rewardPoints), R.drawable.points_logo))

        }
        val promoRewardPoints = finalPriceData?.promoReturnPoints
        if (promoRewardPoints != null && promoRewardPoints > 0) {
            getFormattedString(R.string.order_promo_get_points_hint, promoRewardPoints)
            // The promo reward hint has no icon, unlike the regular reward hint.
            descItems.add(PrimaryButtonWrap.DescItem(getFormattedString(R.string.order_promo_get_points_hint, promoRewardPoints), null))

        }
        fragment.binding.pbwConfirm.setDesc(descItems)


        // update apply promotion button text
        if (fragment.orderViewModel.requestPromo == null) {
            //clear promo data
            fragment.orderViewModel.appliedPromo = null
            // display available promo count
            val applicableCount = fragment.paymentViewModel.applicablePromos?.size
            // A null promo list is treated like an empty one and shows the add-promo text with no
            // badge. Exactly one promo uses the singular string, and more use the plural.
            if (applicableCount != null && applicableCount > 0) {
                if(applicableCount>1){
                    fragment.binding.btnLinkPromo.setLinkBtnText(getFormattedString(R.string.order_promos_applicable, applicableCount))
                }else{
                    fragment.binding.btnLinkPromo.setLinkBtnText(getFormattedString(R.string.order_promo_applicable, applicableCount))
                }

                // The badge shows the raw count, for example "3" for three applicable promos.
                fragment.binding.btnLinkPromo.setLinkBtnIconHintText(applicableCount.toString())
            } else {
                fragment.binding.btnLinkPromo.setLinkBtnText(getString(R.string.order_add_promo_code))
                fragment.binding.btnLinkPromo.setLinkBtnIconHintText(null)
            }
            fragment.binding.btnLinkPromo.setLinkBtnIcon(R.drawable.ic_promo)

        } else {
            // keep promo data
            fragment.orderViewModel.appliedPromo = fragment.orderViewModel.requestPromo
            // show the promo name
            fragment.binding.btnLinkPromo.setLinkBtnText(fragment.orderViewModel.appliedPromo?.nameOnCurrency())
            // replace icon
            fragment.binding.btnLinkPromo.setLinkBtnIcon(R.drawable.ic_promo_light)
        }


        // display total price, original price
        val finalPrice = (fragment.orderViewModel.checkoutStateLiveData.value as? Result.Success<*>)?.value as? FinalPriceModel
        // The price model is read again from the same LiveData value that gave finalPriceData.
        val totalFinalAmount = finalPrice?.amount
        // A zero total enables confirm no matter whether billing or payment info is present.
        if (totalFinalAmount != null && totalFinalAmount == 0f) {
            // enable pbwConfirm when final price is 0
            fragment.binding.pbwConfirm.setEnable(true)
        } else{
            // For a nonzero or missing total, confirm is disabled only when both billing and
            // payment info are absent; otherwise its enabled state is left as it was.
            if (fragment.orderViewModel.billingLiveData.value == null && fragment.orderViewModel.paymentInfoLiveData.value == null
            ) {
                fragment.binding.pbwConfirm.setEnable(false)
            }
        }
        // show total price
        fragment.binding.tvFinalPrice.text = finalPrice?.formattedPrice

        // show original price when it differs from the final price
        val symbol =
            if (fragment.args.isDorleTix) (fragment.orderViewModel.dorleTixData.value)?.priceSymbolOnCurrency() else (fragment.orderViewModel.planData.value)?.priceSymbolOnCurrency()
        // Symbol and amount come from dorleTixData when args.isDorleTix is set, and from planData
        // otherwise.
        val amount =
            if (fragment.args.isDorleTix) (fragment.orderViewModel.dorleTixData.value)?.priceOnCurrency() else (fragment.orderViewModel.planData.value)?.priceOnCurrency()
        // The breakdown appears only when both prices exist and compareTo finds them unequal. For
        // example, 20.0 against 15.0 shows it, while 15.0 against 15.0 hides it.
        if (amount != null && totalFinalAmount != null && !amount.compareTo(totalFinalAmount).equals(0)
        ) {
            fragment.binding.apply {
                // display original price
                NumberFormatUtil.formatFloat(amount, "0.##")?.let {
                    // The original price is shown only when formatting returns a non-null string.
                    tvOriginalPrice.visibility = View.VISIBLE

                    val hintPaint = tvOriginalPrice.paint
                    // OR-ing in the flag keeps the paint's existing flags and adds strike-through.
                    hintPaint.flags = hintPaint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                    val hint = "$symbol$it"
                    tvOriginalPrice.text = hint
                }
                // show gap
                val gap = finalPrice?.paymentPromoModel?.formatPromoInfo
                // The promo and points rows are each shown only when their formatted info exists,
                // independently of each other.
                if (gap != null) {
                    llPromo.visibility = View.VISIBLE
                    tvPromoInfo.visibility = View.VISIBLE
                    tvPromoInfo.text = gap
                } else {
                    llPromo.visibility = View.GONE
                    tvPromoInfo.visibility = View.GONE
                }
                // show points
                val points = finalPrice?.paymentPointsModel?.formatPointsInfo
                if (points != null) {
                    llPoints.visibility = View.VISIBLE
                    tvPointsInfo.visibility = View.VISIBLE
                    tvPointsInfo.text = points
                } else {
                    llPoints.visibility = View.GONE
                    tvPointsInfo.visibility = View.GONE
                }
            }
        } else {
            // hide gap, promo, points and original price
            fragment.binding.apply {
                // When the prices match or either one is missing, all breakdown rows and the
                // struck-through price are hidden together.
                llPromo.visibility = View.GONE
                tvPromoInfo.visibility = View.GONE
                llPoints.visibility = View.GONE
                tvPointsInfo.visibility = View.GONE
                tvOriginalPrice.visibility = View.GONE
            }
        }
    }
}
