/*
 * Marks scrolling as enabled in the view model whenever a touch begins.
 */
package app.nav.args

import android.view.MotionEvent
import android.view.View
import com.brirevio.nomad.mobile.android.business.travel.detail.PlaceDetailFragment

class ScrollTouchListener(
    val fragment: PlaceDetailFragment,
) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            fragment.placeDetailViewModel.scrollEnabled = true
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false
    }
}
