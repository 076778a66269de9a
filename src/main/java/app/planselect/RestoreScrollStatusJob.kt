/*
 * After a short wait, moves the app bar back to the offset saved in retryCount and lets it be
 * dragged. It then registers a listener that keeps saving new offsets.
 */
package app.planselect

import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.brirevio.nomad.mobile.android.business.plan.country_plan.PlanSelectFragment
import kotlinx.coroutines.delay

suspend fun PlanSelectFragment.restoreScrollStatus() {
    // Both casts below use as?. Without CoordinatorLayout params or an AppBarLayout.Behavior, the
    // offset and drag setup are skipped, but the listener is still added.
    delay(10)
    (binding.appBarLayout.layoutParams as? CoordinatorLayout.LayoutParams)?.let { layoutParams ->
        (layoutParams.behavior as? AppBarLayout.Behavior)?.let { appBarLayoutBehavior ->
            appBarLayoutBehavior.topAndBottomOffset = viewModel.retryCount
            // Because canDrag always returns true, the user can drag the app bar at any time.
            appBarLayoutBehavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                    return true
                }
            })
        }
    }
    // The listener is registered after the saved offset has been applied.
    binding.appBarLayout.addOnOffsetChangedListener(PlanAppBarOffsetListener(this))
}
