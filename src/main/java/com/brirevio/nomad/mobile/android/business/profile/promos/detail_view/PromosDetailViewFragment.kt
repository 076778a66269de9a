/*
 * Shows the promos passed in navigation arguments as a swipeable card pager, opening at the given
 * position, with indicator dots and an action button and description rows for the selected promo.
 * onCreate copies the promo list and start page from the arguments, and setupViews reads them.
 * setupViews styles the pager so neighbouring cards peek in, fills the adapter, builds one dot per
 * promo and jumps to the start page. A page-change callback records the page, updates the dots,
 * and launches a coroutine that rebuilds the button and description rows for that promo.
 */
package com.brirevio.nomad.mobile.android.business.profile.promos.detail_view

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
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.clicklisteners.BaseFragment
import app.clicklisteners.getDrawable
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.clicklisteners.setStartDrawable
import app.clicklisteners.setTextColorRes
import app.clicklisteners.tuneViewPagerSensitivity
import app.promo.nav.PromosDetailArgs
import app.promos.PromoAdapter
import com.brirevio.nomad.mobile.android.databinding.PromosDetailBinding
import app.ui.drawable.GradientBuilder
import app.util.AppContextHolder
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.PromoModel
import kotlinx.coroutines.delay

class PromosDetailViewFragment : BaseFragment<PromosDetailBinding>(){
    companion object{
        private const val DEFAULT_PAGE = 0
    }
    private val args by navArgs<PromosDetailArgs>()
    /**
     * Filled in onCreate; reading it before then throws because it is lateinit.
     */
    private lateinit var promoList: List<PromoModel>
    /**
     * Set to null in onDestroyView so the fragment does not keep the adapter once its view is
     * gone.
     */
    private var adapter: PromoAdapter? = null
    /**
     * Starts at the argument position and is updated on every page selection; setupViews scrolls
     * to this value at its end.
     */
    private var currentPage = DEFAULT_PAGE

    override fun inflateContent(container: FrameLayout): PromosDetailBinding {
        return PromosDetailBinding.inflate(layoutInflater, container, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        promoList = args.promos.promoList
        currentPage = args.position
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
    }

    override fun setupViews() {
        setHeaderTextRes(R.string.promo_title)

        val background = GradientBuilder().apply {
            shape = GradientDrawable.RECTANGLE
            width = -1
            height = -1
            setSolidColor(R.color.midnight_600, 0.0)
        }
        background.setCornerRadiiDimen(R.dimen.XXL, R.dimen.XXL)
        background.applyTo(binding.clLayout)

        binding.vpPromos.tuneViewPagerSensitivity()
        val vpPromos = binding.vpPromos
        vpPromos.offscreenPageLimit = 1 // Preload next and previous view
        // ViewPager2 keeps its pages in an inner RecyclerView as its first child, so padding is
        // applied there.
        val recyclerView = vpPromos.getChildAt(0) as RecyclerView
        val marginResCompat = AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.horizontal_margin) // horizontal padding so neighbour cards peek in, px
        recyclerView.setPadding(marginResCompat, 0, marginResCompat, 0)
        // Without this, pages would be clipped at the padding edge and the neighbouring cards
        // would not show.
        recyclerView.clipToPadding = false

        val compositeTransformer = CompositePageTransformer()
        val itemSpacingCompat = AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXS) // distance between cards, px
        compositeTransformer.addTransformer(MarginPageTransformer(itemSpacingCompat)) // Next item view offset
        binding.vpPromos.setPageTransformer(compositeTransformer)

        adapter = PromoAdapter()
        binding.vpPromos.adapter = adapter

        val promotionPageCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                currentPage = position
                val llIndicator = binding.llIndicator
                // Assumes one dot per promo; with one promo no dots are built, so this loop does
                // nothing.
                for (i in 0 until llIndicator.childCount) {
                    val imageView = llIndicator.getChildAt(i) as ImageView
                    if (i == position) {
                        imageView.setImageDrawable(getDrawable(R.drawable.ic_indicator_checked))
                    } else {
                        imageView.setImageDrawable(getDrawable(R.drawable.ic_indicator_uncheck))
                    }
                }
                // Runs on the view lifecycle scope, so it is cancelled when the view is destroyed
                // and does not touch a stale binding.
                viewLifecycleOwner.lifecycleScope.launch {
                    pageSelectedCoroutine(position)
                }
            }
        }

        // Registered before the list is submitted and the page is set, so selections caused by
        // those calls reach the callback.
        binding.vpPromos.registerOnPageChangeCallback(promotionPageCallback)

        adapter?.submitPromos(promoList)

        // With zero or one promo no dots are built, and visibility is left as the layout sets it.
        if (promoList.size > 1) {
            binding.llIndicator.visibility = View.VISIBLE
            val indicatorSize = promoList.size
            binding.llIndicator.removeAllViews()
            for (i in 0 until indicatorSize) {
                val imageView = ImageView(context)
                // For example, with four promos and a start position of 2, the third dot is
                // checked and the rest are unchecked.
                if (i == currentPage) {
                    imageView.setImageDrawable(getDrawable(R.drawable.ic_indicator_checked))
                } else {
                    imageView.setImageDrawable(getDrawable(R.drawable.ic_indicator_uncheck))
                }
                val params =
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                // Every dot, including the first, gets the same left margin.
                params.setMargins(
                    AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXXS),
                    0,
                    0,
                    0
                )

                binding.llIndicator.addView(imageView, params)
            }
        }

        // Passing false jumps straight to the start page instead of animating through the earlier
        // pages.
        binding.vpPromos.setCurrentItem(currentPage, false)
    }

    /**
     * The parameter shadows the field of the same name, and it must be a valid index into
     * promoList. The one-millisecond delay makes the update run after onPageSelected has returned.
     */
    private suspend fun pageSelectedCoroutine(currentPage: Int) {
        delay(1L)
        val selectedPromo = promoList[currentPage]
        binding.confirmBtn.setText(
            selectedPromo.metaDescription
                ?: app.clicklisteners.getString(R.string.profile_promo_how_use)
        )
        // Clears the previous promo's listener, so a promo without a link does not keep opening
        // the last link.
        binding.confirmBtn.setOnClickListener(null)
        selectedPromo.metaLink?.let { link ->
            binding.confirmBtn.setOnClickListener {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            }
        }

        // Drops the rows of the previously selected promo before the new rows are added.
        binding.llDescContainer.removeAllViews()
        // If this returns null, the container stays empty.
        selectedPromo.descriptionOnCurrency()?.forEachIndexed { index, msg ->
            val tvDesc = TextView(context)
            tvDesc.text = msg
            tvDesc.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            tvDesc.setTextAppearance(R.style.font_body_XS)
            tvDesc.setTextColorRes(R.color.primary_text)
            val drawableRes = GradientBuilder().apply {
                shape = GradientDrawable.OVAL
                width = -1
                height = -1
                setSolidColor(R.color.primary_blue, 0.0)
            }.build()
            tvDesc.setStartDrawable(drawableRes, R.dimen.XS, R.dimen.XXXS)
            // Only rows after the first get top padding, so the spacing falls between rows and not
            // above the list.
            tvDesc.setPadding(
                0,
                if (index != 0) AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXS) else 0,
                0,
                0
            )
            binding.llDescContainer.addView(
                tvDesc,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )
        }
    }
}
