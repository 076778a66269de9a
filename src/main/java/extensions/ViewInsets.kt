package extensions

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

/**
 * Keeps the view clear of the keyboard and the navigation bar: their bottom inset becomes the
 * view's bottom padding, on top of the padding it was laid out with.
 */
fun View.applyInsets() {
    val bottom = paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val inset = insets.getInsets(WindowInsetsCompat.Type.ime() or WindowInsetsCompat.Type.navigationBars())
        view.updatePadding(bottom = bottom + inset.bottom)
        insets
    }
}
