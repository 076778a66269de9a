package com.brirevio.nomad.mobile.android.travel

import com.brirevio.nomad.mobile.android.shown
import android.widget.TextView
import com.brirevio.nomad.mobile.android.AppTest
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.travel.detail.PlaceDetailFragment
import org.junit.Assert.assertTrue
import org.junit.Test

/** J33: a place's page shows its name, information and opening hours. */
class PlaceDetailTest : AppTest() {
    @Test
    fun placeShowsItsInformation() {
        signedIn("place@example.com")
        val activity = launch().get()
        openFromDiscover(activity, PlaceDetailFragment::class.java, mapOf("placeId" to placeIds().first()))
        assertTrue("title", waitUntil { activity.shown<TextView>(R.id.tv_title)?.text?.isNotBlank() == true })
        assertTrue("details", activity.shown<TextView>(R.id.tv_address_value) != null || activity.shown<TextView>(R.id.tv_opening_hours) != null)
    }
}
