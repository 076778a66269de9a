/*
 * On the keyboard's Next action, moves to the next field if the controller allows it.
 */
package form.fields

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class ImeDoneListener(private val formController: FormController<*>, private val progressToNextField: () -> Unit) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            if (formController.canProgress()) {
                progressToNextField()
            }
        }

        // False leaves the action unconsumed, so default handling still runs.
        return false
    }
}
