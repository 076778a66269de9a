/*
 * Waits 10 ms, then calls the layoutManager's k1 with 0 when shouldScrollToTop is set, or with
 * selectedIndex otherwise. A null manager does nothing.
 */
package com.brirevio.nomad.mobile.android.business.onboard.location_picker

import kotlinx.coroutines.delay

suspend fun scrollToTop(fragment: LocationPickerFragment){
    delay(10)
    if(fragment.viewModel.shouldScrollToTop){
        fragment.layoutManager?.k1(0, 0)
    }else {
        fragment.layoutManager?.k1(fragment.viewModel.selectedIndex, 0)
    }
}
