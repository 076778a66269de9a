/*
 * Generic guide step for any layout and gravity, with only a next button that advances the
 * controller. offsetMargin zeroes the left and top margins the guide would otherwise apply.
 */
package app.shop

import android.view.View
import android.view.ViewGroup
import com.brirevio.nomad.mobile.android.R
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.model.RelativeGuide

class NoSkipGuidelineController(layoutId: Int, gravity: Int) : RelativeGuide(layoutId, gravity) {

    override fun offsetMargin(marginInfo: RelativeGuide.MarginInfo, viewGroup: ViewGroup, view: View) {
        marginInfo.leftMargin = 0
        marginInfo.topMargin = 0
    }

    override fun onLayoutInflated(view: View, controller: Controller) {
        view.findViewById<View>(R.id.pb_next).setOnClickListener {
            controller.next()
        }
    }
}
