/*
 * Keeps the indicator dots in step with ViewPager2 page changes. Scroll-state callbacks set a flag
 * on the fragment. Page selection stores the position in the view model and re-marks the dots only
 * while that flag is set.
 */
package app.sms.plan

import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import app.clicklisteners.getDrawable
import com.brirevio.nomad.mobile.android.R

class IndicatorPageListener(
    private val fragment: DorleTixFragment
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageScrollStateChanged(state: Int) {
        // The flag is true only while the pager is settling onto a page. Idle and dragging clear
        // it, so a selection reported in those states changes nothing.
        fragment.hasToCheckIndicator = state == ViewPager2.SCROLL_STATE_SETTLING
    }

    override fun onPageSelected(position: Int) {
        if (fragment.hasToCheckIndicator) {
            fragment.viewModel.currentPage = position
            val viewPagerIndicator = fragment.binding.llIndicator
            // Each child is assumed to be an ImageView, as CallCardListUpdater builds them; only
            // the dot at the selected position is checked.
            for (i in 0 until viewPagerIndicator.childCount) {
                if (i == position) {
                    (viewPagerIndicator.getChildAt(i) as ImageView).setImageDrawable(getDrawable(R.drawable.ic_indicator_checked))
                } else {
                    (viewPagerIndicator.getChildAt(i) as ImageView).setImageDrawable(getDrawable(R.drawable.ic_indicator_uncheck))
                }
            }
        }
    }
}
