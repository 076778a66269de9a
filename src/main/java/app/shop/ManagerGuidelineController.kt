/*
 * Guide step showing the manager guideline layout at gravity 48. The skip text closes the whole
 * guideline through the fragment, while the next button advances the controller to the following
 * step.
 */
package app.shop

import android.view.View
import com.brirevio.nomad.mobile.android.R
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.model.RelativeGuide

class ManagerGuidelineController(
    private val fragment: ShopFragment
) : RelativeGuide(
    R.layout.layout_guideline_manager,
    48
) {

    override fun onLayoutInflated(view: View, controller: Controller) {
        view.findViewById<View>(R.id.tv_skip)
            .setOnClickListener {
                fragment.closeGuideline(controller)
            }
        view.findViewById<View>(R.id.pb_next)
            .setOnClickListener {
                controller.next()
            }
    }
}
