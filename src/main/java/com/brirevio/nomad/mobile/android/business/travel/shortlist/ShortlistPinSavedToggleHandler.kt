/*
 * Flips the pending category's saved flag, where a null flag becomes false, and refreshes the
 * saved icon on shortlistItemView from that category.
 */
package com.brirevio.nomad.mobile.android.business.travel.shortlist


internal class ShortlistPinSavedToggleHandler(
    private val fragment: ShortlistFragment
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.pendingCategory?.saved =
            fragment.viewModel.pendingCategory?.saved?.not() == true
        fragment.updateSavedIcon(
            fragment.shortlistItemView,
            fragment.viewModel.pendingCategory
        )
    }
}
