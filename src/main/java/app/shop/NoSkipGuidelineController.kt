package app.shop

import android.view.View
import android.view.ViewGroup
import com.brirevio.nomad.mobile.android.R
import guide.NewbieGuideBuilder
import guidelayer.GuideLayer

class NoSkipGuidelineController(layoutId: Int, verticalMargin: Int) : GuideLayer(layoutId, verticalMargin) {

    override fun adjustMargins(holder: GuideLayer.Margins, group: ViewGroup, view: View) {
        // Left and top margins are zeroed, while right and bottom keep their values.
        holder.left = 0
        holder.top = 0
    }

    override fun onLayoutInflated(view: View, controller: NewbieGuideBuilder) {
        // Only next is wired, so this step cannot be skipped.
        view.findViewById<View>(R.id.pb_next).setOnClickListener {
            controller.next()
        }
    }
}
