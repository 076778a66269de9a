/*
 * Suspends briefly, then shows the index bar, gives it the index list and refreshes the hover
 * index.
 */
package com.brirevio.nomad.mobile.android.business.plan.country_search

import android.view.View

import kotlinx.coroutines.delay

internal suspend fun CountrySearchFragment.CountrySearchListUpdate(list: List<String>) {
    delay(10)
    binding.indexBar.visibility = View.VISIBLE
    binding.indexBar.setRealIndexList(list)
    updateHoverIndex()
}
