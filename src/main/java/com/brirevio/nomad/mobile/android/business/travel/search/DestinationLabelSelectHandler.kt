package com.brirevio.nomad.mobile.android.business.travel.search

import com.brirevio.nomad.mobile.android.ui.LabelLayout

internal class DestinationLabelSelectHandler(
    private val fragment: DestinationSearchFragment
) : (List<LabelLayout.LabelItem>) -> Unit {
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
            fragment.binding.searchBar.edtSearch.setText(selectedLabel.text)

            // A new search starts again from the first page
            fragment.viewModel.lastEvaluatedKey = null

            // Asked only after the label text is in the search bar.
            fragment.requestLocationPermission()
        }
    }
}
