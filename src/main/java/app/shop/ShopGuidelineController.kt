package app.shop

import android.view.View
import com.brirevio.nomad.mobile.android.R
import guide.NewbieGuideBuilder
import guidelayer.GuideLayer

class ShopGuidelineController(
    private val fragment: ShopFragment
) : GuideLayer(
    R.layout.layout_guideline_shop,
    48
) {

    /**
     * Skip ends the guide through the fragment, and next moves on to the following step.
     */
    override fun onLayoutInflated(view: View, controller: NewbieGuideBuilder) {
        view.findViewById<View>(R.id.tv_skip)
            .setOnClickListener {
                fragment.skipGuideline(controller)
            }
        view.findViewById<View>(R.id.pb_next)
            .setOnClickListener {
                controller.next()
            }
    }
}
