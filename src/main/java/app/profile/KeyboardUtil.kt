package app.profile

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/** Hides the soft keyboard from the fragment's view. */
fun Fragment.hideKeyboard() {
    view?.let { dismissKeyboard(it) }
}

/** Hides the soft keyboard that [view]'s window shows. */
fun Fragment.dismissKeyboard(view: View) {
    val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.hideSoftInputFromWindow(view.windowToken, 0)
}
