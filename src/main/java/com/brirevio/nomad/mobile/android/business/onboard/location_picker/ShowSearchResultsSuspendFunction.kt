/*
 * After a 10 ms delay, shows the index bar, loads it with the given list, then updates the empty
 * state.
 */
package com.brirevio.nomad.mobile.android.business.onboard.location_picker

import android.view.View
import kotlinx.coroutines.delay

suspend fun showSearchResults(fragment: LocationPickerFragment, result: List<String>){
    delay(10)
    fragment.binding.indexBar.visibility = View.VISIBLE
    fragment.binding.indexBar.setRealIndexList(result)
    LocationPickerFragment.updateEmptyState(fragment)
}
