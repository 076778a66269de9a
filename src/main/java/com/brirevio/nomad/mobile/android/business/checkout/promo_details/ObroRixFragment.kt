/*
 * Shows one promo's details and reports back to the screen that opened it. Navigation arguments
 * carry the promo, its source ("fromAddPromo", "fromAddReferral" or "fromCheckout"), a count, a
 * flag colour and checkout context. setupViews styles the card, sets the confirm button's label
 * and action by source, then fills the title, the end date or count, the bullet lines, and logs a
 * view event. Back presses from the two add sources, and the checkout confirm click, post a result
 * under "ACTION_FOR_THIS_PROMO_REQUEST_KEY" before popping the back stack, so the opening screen
 * must listen on that key.
 */
package com.brirevio.nomad.mobile.android.business.checkout.promo_details

import app.analytics.events.ItemRule
import app.analytics.events.PromoPaymentCopyParams
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.brirevio.nomad.mobile.android.databinding.FragmentPromoDetailsBinding
import app.ui.binding.PlanCardBinding
import com.bumptech.glide.Glide
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.PromoModel
import app.clicklisteners.BaseFragment
import app.clicklisteners.getFormattedString
import app.clicklisteners.setStartDrawable
import app.clicklisteners.setTextColorRes
import app.clicklisteners.tintVectorDrawable
import app.ui.drawable.GradientBuilder
import app.ui.drawable.setRoundedBackground
import app.obrorix.ObroRixFragmentArgs
import app.obrorix.ObroRixViewModel
import app.util.AppContextHolder
import app.util.TimeFormatUtil.convertDateFormat

class ObroRixFragment : BaseFragment<FragmentPromoDetailsBinding>() {

    private val promoViewModel by viewModels<ObroRixViewModel>()
    val args by navArgs<ObroRixFragmentArgs>()

    /**
     * Inflates without attaching, then adds the view to the container by hand, so the binding
     * wraps the inflated layout root rather than the container.
     */
    override fun inflateContent(layout: FrameLayout): FragmentPromoDetailsBinding {
        val view = layoutInflater.inflate(R.layout.fragment_promo_details, layout, false)
            .also(layout::addView)
        return FragmentPromoDetailsBinding.bind(view)
    }

    /**
     * Both add sources post an empty bundle, so a listener reading "isUse" with getBoolean gets
     * false; any other source falls back to the base behaviour with no result.
     */
    override fun onBackPressed() {
        when (args.from) {
            "fromAddReferral" -> {
                setFragmentResult("ACTION_FOR_THIS_PROMO_REQUEST_KEY", Bundle())
                // When this returns false, the referral screen is popped to instead.
                if (!popBackStackTo(
                        R.id.promosFragment, false
                    )
                ) {
                    popBackStackTo(R.id.referralFragment, false)
                }
            }

            "fromAddPromo" -> {
                setFragmentResult("ACTION_FOR_THIS_PROMO_REQUEST_KEY", Bundle())
                popBackStackTo(R.id.promosFragment, false)
            }

            else -> super.onBackPressed()
        }
    }

    override fun setupViews() {
        setHeaderTextRes(R.string.promo_title)
        with(binding) {
            // The card is the first child of the binding root and is bound on its own; inside this
            // block, root means the card's root, not the fragment layout's.
            with(PlanCardBinding.bind(root.getChildAt(0))) {
                root.setRoundedBackground(R.color.midnight_300, R.dimen.L)
                multiBgImage.setRoundedBackground(R.color.midnight_400, R.dimen.L)
                GradientBuilder().apply {
                    shape = GradientDrawable.RECTANGLE
                    setSolidColor(R.color.midnight_600, 0.0)
                    setCornerRadiiDimen(
                        R.dimen.XXL,
                        R.dimen.XXL
                    )
                }.applyTo(bottomLayout)
                // usePromoId and isShowLoading change only in the checkout branch, and the click
                // listener there reads isShowLoading when clicked to fill "isUse".
                var usePromoId: String? = null
                val promo = args.promo
                val flagColor = args.flagColor
                val number = args.number
                var isShowLoading = false
                when (args.from) {
                    "fromAddPromo" -> {
                        confirmBtn.setText(
                            promo.metaDescription ?: app.clicklisteners.getString(R.string.profile_promo_how_use))
                        // Without a metaLink the button shows its label but gets no click
                        // listener.
                        promo.metaLink?.let { metaLink ->
                            confirmBtn.setOnClickListener {
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(metaLink)))
                            }
                        }
                    }

                    "fromAddReferral" -> {
                        confirmBtn.setText(R.string.promo_confirm_get_more)
                        confirmBtn.setOnClickListener {
                            popBackStackTo(R.id.referralFragment, false)
                        }
                    }

                    "fromCheckout" -> {
                        usePromoId = args.usePromoId
                        val planId = args.planId
                        val orderType = args.orderType
                        val countryCode = args.countryCode
                        val regionName = args.regionName
                        // The button label depends on whether the promo applies and is already in use
                        if (planId != null && orderType != null) {
                            if (PromoModel.condition(promo, planId, orderType, countryCode, regionName)) {
                                // Example: with usePromoId "p1" and promo.id "p1", the no-use
                                // label is shown and isShowLoading stays false, so a click returns
                                // "isUse" false and no "PROMO_OBJ".
                                if (usePromoId != null && usePromoId == promo.id) {
                                    confirmBtn.setText(R.string.promo_confirm_no_use)
                                } else {
                                    confirmBtn.setText(R.string.promo_confirm_use)
                                    isShowLoading = true
                                }
                            } else {
                                // The listener below is still attached even when the button is
                                // disabled here.
                                confirmBtn.setEnable(false)
                                confirmBtn.setText(R.string.promo_confirm_no_applicable)
                            }
                        }
                        confirmBtn.setOnClickListener {
                            val result = Bundle().apply {
                                putBoolean("isUse", isShowLoading)
                                putString("promoName", promo.name)
                                // The order screen reads the promo to use from "PROMO_OBJ"
                                if (isShowLoading) putSerializable("PROMO_OBJ", promo)
                            }
                            setFragmentResult("ACTION_FOR_THIS_PROMO_REQUEST_KEY", result)
                            // Back to the order screen, past the promo list or code screen
                            popBackStackTo(R.id.orderFragment, false)
                        }
                    }
                }
                // -1 means no flag colour was passed, so the flag keeps its drawable's own tint.
                if (flagColor != -1) {
                    flagImage.drawable.tintVectorDrawable(flagColor)
                }
                promoViewModel.promo = promo
                titleText.text = promo.nameOnCurrency()
                descText.text = promo.summary
                Glide.with(this@ObroRixFragment).load(promo.img).into(
                    logoImage as ImageView
                )
                // Example: number 3 hides the end date and shows the count label and the stacked
                // background with 3; number 1 or 0 shows the end date instead.
                if (number > 1) {
                    durationText.visibility = View.GONE
                    numLabel.visibility = View.VISIBLE
                    multiBgImage.visibility = View.VISIBLE
                    numLabel.text = getFormattedString(R.string.promo_available, number)
                } else {
                    val endDateStr = convertDateFormat(
                        promo.endTime,
                        "MM/dd/yyyy"
                    )
                    // A null result from convertDateFormat leaves durationText with its layout
                    // text.
                    if (endDateStr != null) {
                        durationText.text = getFormattedString(R.string.promo_valid, endDateStr)
                    }
                }
                // Cleared first so running setupViews again does not add the lines twice.
                llDescContainer.removeAllViews()
                // A null description list leaves the container empty.
                promo.descriptionOnCurrency()?.forEachIndexed { index, desc ->
                    val descText = TextView(context)
                    descText.text = desc
                    descText.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                    descText.setTextAppearance(R.style.font_body_XS)
                    descText.setTextColorRes(R.color.primary_text)
                    // Bullet dot in front of each description line
                    val drawable = GradientBuilder().apply {
                        shape = GradientDrawable.OVAL
                        setSolidColor(R.color.primary_blue, 0.0)
                    }.build()
                    descText.setStartDrawable(
                        drawable, R.dimen.XS, R.dimen.XXXS
                    )
                    // The first line sits flush; each later line gets an XXS top gap, read through
                    // the app context's resources.
                    val topPadding =
                        if (index != 0) AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXS) else 0
                    descText.setPadding(0, topPadding, 0, 0)

                    val layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    llDescContainer.addView(descText, layoutParams)
                }

                // Track the promo details view
                promo.name?.let { ItemRule.INSTANCE.a("Apply_Promo_View", PromoPaymentCopyParams(it)) }
            }
        }
    }

    companion object {

        const val defaultIndex = 0
    }
}
