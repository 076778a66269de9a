package app.ui.components

import android.view.View
import com.brirevio.nomad.mobile.android.ui.SwitchButton

// actionId selects which kind of captured target handles the click
internal class DispatchClickListener(private val target: Any?, private val actionId: Int) :
    View.OnClickListener {

    override fun onClick(clickedView: View?) {
        when (actionId) {
            // A target of the wrong type, or null, throws on the cast.
            0 -> (target as SwitchButton).setPosition(SwitchButton.POSITION_USAGE, true)
            8 -> (target as Function0<*>).invoke()
        }
    }

}
