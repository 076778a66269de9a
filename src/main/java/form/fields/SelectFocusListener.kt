package form.fields

import android.view.View
import ui.DropdownLayoutListener

/**
 * On gaining focus, restores the typed text with its filter and shows the drop down; on losing focus,
 * shows the selected option and resets the displayed list to the full set of options.
 */
class SelectFocusListener(private val adapter: SelectAdapter,
                          private val rendering: FieldRendering.SelectRendering,
                          private val owner: FieldView) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // The rendering's focus is updated before applyState and refresh read it.
        rendering.onFocusChanged(hasFocus)

        owner.applyState(owner.fieldState.current(), true)
        owner.refresh()

        val view = owner.inputView

        if (view.hasFocus()) {
            // Passing false keeps setText from filtering, so filtering is requested explicitly
            // below, and only for non-empty text.
            view.setText(adapter.filterText ?: "", false)
            if (!adapter.filterText.isNullOrEmpty()) {
                adapter.Filter().filter(adapter.filterText)
            }
        }
        else {
            // The selected label is shown without triggering a filter.
            view.setText(adapter.currentSelectedOption.label, false)

            // reset the list of options to the full set
            if (adapter.filteredOptions.size != adapter.allOptions.size) {
                adapter.Filter().filter(null)
            }
        }

        if (hasFocus) {
            // Re-selection happens only when a preselected option exists, and it passes the
            // adapter's current option.
            FieldView.preselectedOption(rendering)?.let {
                owner.selectOption(adapter, rendering, adapter.currentSelectedOption)
            }
            view.showDropDown()
            view.viewTreeObserver.addOnGlobalLayoutListener(DropdownLayoutListener(view))
        }
    }
}
