/*
 * Forwards the text and expanded flag given at construction to the fragment's onVisitClicked on
 * each click, whatever view was clicked.
 */
package app.nav.args

import android.view.View
import com.brirevio.nomad.mobile.android.business.travel.detail.PlaceDetailFragment

class PlaceDetailTextClickListener(
    private val fragment: PlaceDetailFragment,
    private val text: String?,
    private val expanded: Boolean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.onVisitClicked(text, expanded)
    }
}
