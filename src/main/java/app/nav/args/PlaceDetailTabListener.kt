package app.nav.args

import com.brirevio.nomad.mobile.android.business.travel.detail.PlaceDetailFragment
import com.google.android.material.tabs.TabLayout

/**
 * A tab picked in either selector of the place screen scrolls the page to its section; fromToolbar
 * tells which selector it was.
 */
class PlaceDetailTabListener(
    val fragment: PlaceDetailFragment,
    val fromToolbar: Boolean,
    val tabLayout: TabLayout,
) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        fragment.scrollToTab(tab, fromToolbar)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        fragment.scrollToTab(tab, fromToolbar)
    }
}
