package com.brirevio.nomad.mobile.android.business.travel.shortlist

import kotlin.jvm.functions.Function0

internal class ShortlistSavedToggleHandler(
    private val fragment: ShortlistFragment
) : Function0<Unit> {
    override fun invoke() {
        // Flips selectedCategory.saved; a null value becomes false. The icon is refreshed even
        // when selectedCategory is null.
        fragment.viewModel.selectedCategory?.saved =
            fragment.viewModel.selectedCategory?.saved?.not() == true
        ShortlistFragment.updateSavedIcon(
            fragment,
            fragment.pinnedItemView,
            fragment.viewModel.selectedCategory
        )
    }
}
