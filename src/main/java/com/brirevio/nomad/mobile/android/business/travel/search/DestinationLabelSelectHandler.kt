package com.brirevio.nomad.mobile.android.business.travel.search

import android.widget.EditText
import com.brirevio.nomad.mobile.android.ui.LabelLayout
import kotlin.jvm.functions.Function1

internal class DestinationLabelSelectHandler(
    private val fragment: DestinationSearchFragment
) : Function1<List<LabelLayout.LabelItem>, Unit> {
    /**
     * Only the first item that is selected and has non-empty text counts; with none, nothing
     * changes.
     */
    override fun invoke(it: List<LabelLayout.LabelItem>) {
        // Find the first selected item that has text
        val selectedItem = it.find { item -> item.selected && item.text.isNotEmpty() }

        // Update search bar with selected item
        selectedItem?.let { selectedLabel ->
            // Set text in search bar
            (fragment.binding.searchInput.editText as EditText).setText(selectedLabel.text)

            // Clear selectedLabel
            fragment.viewModel.selectedLabel = null

            // Asked only after the label text is in the search bar.
            fragment.requestLocationPermission()
        }
    }
}
