package com.brirevio.nomad.mobile.android.business.travel.search

import kotlin.jvm.functions.Function0

internal class SavedStatusRefreshHandler(
    private val fragment: DestinationSearchFragment
) : Function0<Unit> {
    override fun invoke() {
        // Flips selectedItem.saved; a null or false value becomes true.
        fragment.viewModel.selectedPosition?.let { position ->
            fragment.viewModel.selectedItem?.saved = fragment.viewModel.selectedItem?.saved != true
            fragment.destinationAdapter?.run {
                // Skips notifying for a position outside the adapter's items.
                if (position >= 0 && position < items.size) {
                    notifyItemChanged(position)
                }
            }
        }
    }
}
