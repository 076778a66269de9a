/*
 * Shows the details of one "what's on" entry taken from the navigation args: banner image, title,
 * description, date range and a view-more link. Each text part appears only when its value is
 * non-empty. No ViewModel is used, and everything is set up once in setupViews. That method also
 * styles the details panel, the link button and the banner background with GradientBuilder
 * drawables. Share and view-more taps are passed to TravellerEventUtil with the model's banner and
 * clickLink.
 */
package com.brirevio.nomad.mobile.android.business.travel.detail

import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.core.graphics.Insets
import androidx.core.view.updatePadding
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import app.clicklisteners.BaseFragment
import app.nav.args.WhatIsOnDetailFragmentArgs
import com.brirevio.nomad.mobile.android.databinding.FragmentWhatIsOnDetailBinding
import app.ui.drawable.GradientBuilder
import app.ui.drawable.setRoundedBackground
import com.bumptech.glide.Glide
import com.brirevio.nomad.mobile.android.R

class WhatIsOnDetailFragment : BaseFragment<FragmentWhatIsOnDetailBinding>() {

    private val args by navArgs<WhatIsOnDetailFragmentArgs>()

    override fun inflateContent(parent: FrameLayout): ViewBinding {
        val view: View = layoutInflater.inflate(R.layout.fragment_what_is_on_detail, parent, false)
        parent.addView(view)
        return FragmentWhatIsOnDetailBinding.bind(view)
    }

    override fun applyTopInset(insets: Insets) {
        // The top system inset becomes padding on the custom bar, so the back button sits below
        // the status bar.
        binding.clBar.updatePadding(top = insets.top)
    }

    override fun setupViews() {
        // The base fragment's banner is hidden because this screen draws its own bar over the
        // banner image.
        hideTopBanner()
        binding.clDetails.setRoundedBackground(R.color.midnight_400, R.dimen.L)
        GradientBuilder().apply {
            setStrokeColorRes(R.color.primary_text)
            setStrokeWidthRes(R.dimen.border)
            setCornerRadiusRes(R.dimen.L)
        }.applyTo(binding.tvViewMore)
        GradientBuilder().apply {
            shape = GradientDrawable.RECTANGLE
            width = -1
            height = -1
            setSolidColor(R.color.primary_background, 0.0)
            setCornerRadiiDimen(R.dimen.XXL, R.dimen.XXL)
        }
            .applyTo(binding.ivBannerBg)

        // Routes the back tap through the activity's own back handling instead of popping the
        // navigation stack directly.
        binding.clBack.setOnClickListener { requireActivity().onBackPressed() }

        val model = args.placeWhatsOnModel

        Glide.with(this)
            .load(model.banner)
            .into(binding.ivBanner)

        binding.ivTravelShare.setOnClickListener {
            // Shares the banner and link as they are, with no check for empty values.
            TravellerEventUtil.onTravellerShare(model.banner, model.clickLink)
        }

        // TextUtils.isEmpty is true for both null and "", so in either case the view keeps its
        // layout visibility.
        if (!TextUtils.isEmpty(model.title)) {
            binding.tvTitle.visibility = View.VISIBLE
            binding.tvTitle.text = model.title
        }
        if (!TextUtils.isEmpty(model.description)) {
            binding.tvDesc.visibility = View.VISIBLE
            binding.tvDesc.text = model.description
        }
        // The row shows when either date is present. For example, "10:00" and "18:00" show as
        // "10:00 - 18:00".
        if (!TextUtils.isEmpty(model.startDate) || !TextUtils.isEmpty(model.endDate)) {
            "${model.startDate} - ${model.endDate}".also {
                binding.tvOpeningHours.visibility = View.VISIBLE
                binding.tvOpeningHoursValue.visibility = View.VISIBLE
                binding.tvOpeningHoursValue.text = it
            }
        }
        if (!TextUtils.isEmpty(model.clickLink)) {
            binding.tvViewMore.visibility = View.VISIBLE
            binding.tvViewMore.setOnClickListener {
                // The non-null assertion relies on the isEmpty check just above, which rules out
                // null.
                TravellerEventUtil.onViewMoreWhatIsOnClickEvent(model.clickLink!!)
            }
        }
    }

}
