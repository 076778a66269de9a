/*
 * Waits 10 ms, restores the app bar's saved offset, keeps dragging enabled, then registers
 * AppBarOffsetListener to keep pendingOffset current.
 */
package bridalin

import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.brirevio.nomad.mobile.android.business.sms_plan.country_sms_plan.BridaLinFragment

internal object RestorePositionCoroutine {
    private class NoOpDragCallback : AppBarLayout.Behavior.DragCallback() {
        // Dragging the app bar stays allowed.
        override fun canDrag(appBarLayout: AppBarLayout): Boolean = true
    }

    suspend fun run(fragment: BridaLinFragment) {
        kotlinx.coroutines.delay(10L)
        val layoutParams = fragment.binding.appBarLayout.layoutParams
        // If the app bar has no AppBarLayout.Behavior, only the listener is added.
        if (layoutParams is CoordinatorLayout.LayoutParams) {
            val behavior = layoutParams.behavior
            if (behavior is AppBarLayout.Behavior) {
                // The saved offset is applied before the listener is added, so pendingOffset is
                // read before any new offset is written into it.
                behavior.setTopAndBottomOffset(fragment.viewModel.pendingOffset)
                behavior.setDragCallback(NoOpDragCallback())
            }
        }
        fragment.binding.appBarLayout.addOnOffsetChangedListener(AppBarOffsetListener(fragment))
    }
}
