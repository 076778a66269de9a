/*
 * Keeps the banner's indicator dots in step with the pager. A scroll state of 2 sets the
 * fragment's pendingRefresh flag, and any other state clears it. onPageSelected acts only while
 * the flag is set: it stores the position in the view model, checks that dot and unchecks the
 * rest.
 */
package app.shop

import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import app.clicklisteners.getDrawable
import com.brirevio.nomad.mobile.android.R

class IndicatorPageChangeListener(
    private val fragment: ShopFragment
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageScrollStateChanged(state: Int) {
        fragment.pendingRefresh = (state == 2)
    }

    override fun onPageSelected(position: Int) {
        if (fragment.pendingRefresh) {
            fragment.viewModel.selectedPosition = position
            val indicator = fragment.binding.llIndicator
            for (i in 0 until indicator.childCount) {
                // Casting to ImageView relies on the indicator holding only the ImageView dots
                // that CallCardBindFunction adds.
                val imageView = indicator.getChildAt(i)
                if (i == position) {
                    (imageView as ImageView).setImageDrawable(
                        getDrawable(R.drawable.ic_indicator_checked)
                    )
                } else {
                    (imageView as ImageView).setImageDrawable(
                        getDrawable(R.drawable.ic_indicator_uncheck)
                    )
                }
            }
        }
    }
}
