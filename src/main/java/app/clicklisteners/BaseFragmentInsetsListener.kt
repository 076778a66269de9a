/*
 * Turns system-bar insets into padding on a BaseFragment's layout and tells the fragment when the
 * keyboard appears or disappears. dismissOnBack holds the last seen keyboard state between calls.
 */
package app.clicklisteners

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

class BaseFragmentInsetsListener(private val fragment: BaseFragment<*>) :
  OnApplyWindowInsetsListener {
  override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
    val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())

    // only react when the keyboard visibility actually changes
    val keyboardShown = imeInsets.bottom > 0

    // Fires only on a transition, passing the keyboard height above the system-bar inset, e.g. IME
    // bottom 900 with system bottom 48 gives 852.
    if (keyboardShown != fragment.dismissOnBack) {
      fragment.onNavResult(imeInsets.bottom - systemInsets.bottom, keyboardShown)
      fragment.dismissOnBack = keyboardShown
    }

    val recyclerPosition = fragment.baseBinding.header

    // With the header shown, the top system inset goes onto actionBarLayout's top padding;
    // otherwise the fragment applies it itself.
    if (recyclerPosition.visibility == View.VISIBLE) {
      with(fragment.baseBinding.actionBarLayout) {
        setPadding(
          paddingLeft,
          systemInsets.top,
          paddingRight,
          paddingBottom
        )
      }
    } else fragment.applyTopPadding(systemInsets)

    fragment.applyBottomPadding(systemInsets)

    fragment.baseBinding.flBottomSheetContainer.updatePadding(bottom = systemInsets.bottom)

    // Consumed, so child views receive no further insets.
    return WindowInsetsCompat.CONSUMED
  }
}
