/*
 * Suspends for 10 ms, then moves the credits fragment's app bar to the vertical offset kept in its
 * view model and lets the bar be dragged. This happens only when the bar's layout params are
 * CoordinatorLayout params whose behavior is an AppBarLayout.Behavior.
 */
package app.credits

import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.brirevio.nomad.mobile.android.business.profile.credits.CreditsFragment
import kotlinx.coroutines.delay

class CreditsRestorePositionJob(private val fragment: CreditsFragment)
{
  suspend fun execute() {
    delay(10L)
    val binding = fragment.binding
    val appBarLayoutParams = binding.appBarLayout.layoutParams
    if (appBarLayoutParams is CoordinatorLayout.LayoutParams)
    {
      val appBarLayoutBehavior = appBarLayoutParams.behavior
      if (appBarLayoutBehavior is AppBarLayout.Behavior)
      {
        appBarLayoutBehavior.setTopAndBottomOffset(fragment.creditsViewModel.verticalOffset)
        appBarLayoutBehavior.setDragCallback(RestorePositionDragCallback())
      }
    }
    
    // Added whether or not the offset was restored, so offset changes always reach
    // CreditsOffsetListener.
    binding.appBarLayout.addOnOffsetChangedListener(CreditsOffsetListener(fragment))
  }
  
  class RestorePositionDragCallback : AppBarLayout.Behavior.DragCallback()
  {
    /**
     * Dragging the app bar itself is always allowed.
     */
    override fun canDrag(appBarLayout: AppBarLayout): Boolean = true
  }
}
