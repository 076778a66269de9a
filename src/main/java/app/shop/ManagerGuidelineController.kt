package app.shop

import android.view.View
import com.brirevio.nomad.mobile.android.R
import guide.NewbieGuideBuilder
import guidelayer.GuideLayer

class ManagerGuidelineController(
    private val fragment: ShopFragment
) : GuideLayer(
    R.layout.layout_guideline_manager,
    48
) {

    /**
     * Skip hands the guide to the fragment to end it, and next advances the controller.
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
