/*
 * Sizes the place detail page once its layout is measured. On a global layout pass while the
 * fragment is visible and has tab sections, it stretches the last section to fill the visible
 * scroll area, queues any pending section scroll, attaches the touch and scroll listeners, then
 * unregisters the fragment's layout listener.
 */
package app.nav.args

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.appcompat.widget.LinearLayoutCompat
import com.brirevio.nomad.mobile.android.databinding.FragmentPlaceDetailBinding
import com.brirevio.nomad.mobile.android.business.travel.detail.PlaceDetailFragment

class PlaceDetailLayoutListener(val fragment: PlaceDetailFragment) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (fragment.isVisible) {
            val binding = fragment.binding
            // The travel tab selector's height is subtracted only when the toolbar tab selector is
            // GONE; for example, a 1800 scroll view, 200 bar and 100 selector give 1500, otherwise
            // 1600.
            val scrollVertical = if (binding.toolbarTabSelector.root.visibility == View.GONE) binding.nestedScrollview.height - binding.clBar.height - binding.travelTabSelector.root.height
            else binding.nestedScrollview.height - binding.clBar.height
            val sections = fragment.tabSections
            if (sections.isNotEmpty()) {
                val lastSection = sections[sections.size - 1]
                // the last section is at least as tall as the visible scroll area
                if (lastSection.anchorView.height < scrollVertical) {
                    lastSection.anchorView.layoutParams = LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        height = scrollVertical
                    }
                }
                // Posting defers the scroll until after this layout pass applies the new height.
                if (fragment.placeDetailViewModel.pendingScroll != 0) {
                    binding.nestedScrollview.post {
                        fragment.scrollToPendingSection()
                    }
                }
                binding.nestedScrollview.apply {
                    setOnTouchListener(ScrollTouchListener(fragment))
                    setOnScrollChangeListener(fragment)
                }
                // Until sections exist, this is never reached and the listener keeps firing.
                binding.llRoot.viewTreeObserver.removeOnGlobalLayoutListener(fragment.globalLayoutListener)
            }
        }
    }
}
