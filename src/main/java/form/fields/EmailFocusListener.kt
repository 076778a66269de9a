/*
 * Passes each focus change to the email rendering first, then refreshes the owning field view.
 */
package form.fields

import android.view.View

class EmailFocusListener(private val rendering: FieldRendering.EmailRendering,
                         private val owner: FieldView) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        rendering.onFocusChanged(hasFocus)
        owner.refresh()
    }
}
