/*
 * Records each focus change on the text rendering, then refreshes the owning field view so it
 * reflects the new state.
 */
package form.fields

import android.view.View

class FieldFocusListener(private val rendering: FieldRendering.TextRendering,
                         private val owner: FieldView) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        rendering.onFocusChanged(hasFocus)
        owner.refresh()
    }
}
