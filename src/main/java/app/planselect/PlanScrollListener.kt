/*
 * Saves the watched view's horizontal scroll into the fragment's scrollPosition, which
 * setTabScroll later uses to scroll the tab layout back.
 */
package app.planselect

import android.view.View
import com.brirevio.nomad.mobile.android.business.plan.country_plan.PlanSelectFragment

class PlanScrollListener(private val fragment: PlanSelectFragment): View.OnScrollChangeListener {
    override fun onScrollChange(view: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        fragment.scrollPosition = scrollX
    }
}
