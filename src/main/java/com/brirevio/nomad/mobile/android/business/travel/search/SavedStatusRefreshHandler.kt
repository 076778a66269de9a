/*
 * Toggles the saved flag of the view model's selected category and redraws the destination adapter
 * row whose position is pageNumber; a null pageNumber does neither.
 */
package com.brirevio.nomad.mobile.android.business.travel.search


internal class SavedStatusRefreshHandler(
    private val fragment: DestinationSearchFragment
) : () -> Unit {
    override fun invoke() {
        // Flips selectedCategory.saved; a null or false value becomes true.
        fragment.viewModel.pageNumber?.let { position ->
            fragment.viewModel.selectedCategory?.saved = fragment.viewModel.selectedCategory?.saved != true
            fragment.destinationAdapter?.run {
                // An out-of-range position is skipped, for example 5 when there are 5 items.
                if (position >= 0 && position < items.size) {
                    notifyItemChanged(position)
                }
            }
        }
    }
}
