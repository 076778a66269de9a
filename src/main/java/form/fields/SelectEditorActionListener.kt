package form.fields

import android.view.KeyEvent
import android.widget.TextView

/**
 * Handles the keyboard action key on the select widget. When text has been typed and the drop down
 * is showing matching options, the preselected option or else the first match is selected. The
 * rendering's next action is then always run.
 */
class SelectEditorActionListener(private val adapter: SelectAdapter,
                                 private val rendering: FieldRendering.SelectRendering,
                                 private val owner: FieldView) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        val view = owner.inputView

        // Selection needs all three: typed text, an open popup and at least one match.
        if ((view.text?.isNotEmpty() == true) && view.isPopupShowing && adapter.filteredOptions.isNotEmpty()) {
            // If the first match has the placeholder's label, no option is selected.
            if (adapter.filteredOptions[0].label != adapter.placeholderOption.label) {
                val selectedOption = FieldView.preselectedOption(rendering) ?: adapter.filteredOptions[0]
                owner.selectOption(adapter, rendering, selectedOption)
            }
        }

        rendering.onNext()

        // Returning false leaves the event unconsumed, so default handling still runs.
        return false
    }
}
