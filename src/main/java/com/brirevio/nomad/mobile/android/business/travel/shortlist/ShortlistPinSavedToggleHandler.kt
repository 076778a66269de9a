package com.brirevio.nomad.mobile.android.business.travel.shortlist

import kotlin.jvm.functions.Function0

internal class ShortlistPinSavedToggleHandler(
    private val fragment: ShortlistFragment
) : Function0<Unit> {
    override fun invoke() {
        // Same toggle on pendingCategory, shown on shortlistItemView rather than pinnedItemView; a
        // null saved becomes false.
        fragment.viewModel.pendingCategory?.saved =
            fragment.viewModel.pendingCategory?.saved?.not() == true
        ShortlistFragment.updateSavedIcon(
            fragment,
            fragment.shortlistItemView,
            fragment.viewModel.pendingCategory
        )
    }
}
