package app.clicklisteners

import android.view.View

/**
 * A click with a non-zero type and a null action throws.
 */
class ActionClickListener2(
  val actionType: Int,
  val action: (() -> Unit)?
) : View.OnClickListener {
  override fun onClick(v: View?) {
    // type 0 tolerates a missing action, every other type requires one
    when (actionType) {
      0 -> {
        action?.invoke()
      }

      else -> action!!.invoke()
    }
  }
}
