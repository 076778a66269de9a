/*
 * Zero-argument function object that resets the fragment's loadingCount to zero.
 */
package app.clicklisteners

import androidx.viewbinding.ViewBinding

class ResetRetryCountAction(val fragment: BaseFragment<ViewBinding>) : () -> Unit {
  override fun invoke() {
    fragment.loadingCount = 0
  }
}
