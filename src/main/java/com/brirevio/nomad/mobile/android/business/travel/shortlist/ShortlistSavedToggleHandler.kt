/*
 * Flips the selected category's saved flag, where a null flag becomes false, and refreshes the
 * saved icon on pinnedItemView from that category.
 */
package com.brirevio.nomad.mobile.android.business.travel.shortlist


internal class ShortlistSavedToggleHandler(
    private val fragment: ShortlistFragment
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.selectedCategory?.saved =
            fragment.viewModel.selectedCategory?.saved?.not() == true
        fragment.updateSavedIcon(
            fragment.pinnedItemView,
            fragment.viewModel.selectedCategory
        )
    }
}
