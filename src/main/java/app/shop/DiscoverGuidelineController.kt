/*
 * Guide step that inflates the discover guideline layout with gravity 48 relative to its target.
 * Its done button asks the fragment to close the guideline.
 */
package app.shop

import android.view.View
import com.brirevio.nomad.mobile.android.R
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.model.RelativeGuide

class DiscoverGuidelineController(
    private val fragment: ShopFragment
) : RelativeGuide(
    R.layout.layout_guideline_discover,
    48
) {

    override fun onLayoutInflated(view: View, controller: Controller) {
        view.findViewById<View>(R.id.pb_done).setOnClickListener {
            fragment.closeGuideline(controller)
        }
    }
}
