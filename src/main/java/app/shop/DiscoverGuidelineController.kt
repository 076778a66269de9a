package app.shop

import android.view.View
import com.brirevio.nomad.mobile.android.R
import guide.NewbieGuideBuilder
import guidelayer.GuideLayer

class DiscoverGuidelineController(
    private val fragment: ShopFragment
) : GuideLayer(
    R.layout.layout_guideline_discover,
    48
) {

    override fun onLayoutInflated(view: View, controller: NewbieGuideBuilder) {
        // This step has no skip or next, so done is its only exit.
        view.findViewById<View>(R.id.pb_done).setOnClickListener {
            fragment.doneGuideline(controller)
        }
    }
}
