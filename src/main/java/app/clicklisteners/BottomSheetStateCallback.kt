/*
 * Links the fragment's bottom sheet states to its bottomSheetView: expanding runs
 * onBottomSheetHidden and makes the view a tap-to-collapse target, collapsing runs
 * onBottomSheetClosed and disables taps, and other states change nothing.
 */
package app.clicklisteners

import android.view.View
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetStateCallback(val fragment: BaseFragment<ViewBinding>) :
  BottomSheetBehavior.BottomSheetCallback() {
  override fun onStateChanged(
    bottomSheet: View,
    newState: Int
  ) {
    when (newState) {
      BottomSheetBehavior.STATE_EXPANDED -> {
        fragment.onBottomSheetHidden?.invoke()
        fragment.baseBinding.bottomSheetView.isClickable = true

        // The listener is replaced on each expansion and writes the state only when the sheet is
        // not already collapsed.
        fragment.baseBinding.bottomSheetView.setOnClickListener {
          if (fragment.bottomSheetBehavior.state != BottomSheetBehavior.STATE_COLLAPSED)
            fragment.bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
      }

      BottomSheetBehavior.STATE_COLLAPSED -> {
        fragment.onBottomSheetClosed?.invoke()

        fragment.baseBinding.bottomSheetView.isClickable = false
      }
    }
  }

  override fun onSlide(
    bottomSheet: View,
    slideOffset: Float
  ) {
    // Alpha follows the slide offset while the fragment is visible, e.g. 0 when collapsed and 1
    // when expanded; equal values are skipped.
    if (fragment.isVisible) {
      if (fragment.baseBinding.bottomSheetView.alpha != slideOffset) {
        fragment.baseBinding.bottomSheetView.alpha = slideOffset
      }
    }
  }
}
