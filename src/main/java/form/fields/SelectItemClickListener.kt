/*
 * Routes drop-down clicks to the owning field view's selection logic.
 */
package form.fields

import android.view.View
import android.widget.AdapterView

/**
 * Selects the option that was clicked in the drop down.
 */
class SelectItemClickListener(private val adapter: SelectAdapter,
                              private val rendering: FieldRendering.SelectRendering,
                              private val owner: FieldView) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Position is looked up in the filtered options, the list the drop down shows while
        // filtering.
        val selectedOption = adapter.filteredOptions[position]
        owner.selectOption(adapter, rendering, selectedOption)
    }
}
