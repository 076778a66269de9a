package com.brirevio.nomad.mobile.android.travel

import com.brirevio.nomad.mobile.android.rows
import com.brirevio.nomad.mobile.android.AppTest
import com.brirevio.nomad.mobile.android.R
import org.junit.Assert.assertTrue
import org.junit.Test

/** The Discover tab explores the destination the device is in: its food and things-to-do rows. */
class ExploreTest : AppTest() {
    @Test
    fun discoverShowsTheDestination() {
        signedIn("explore@example.com")
        deviceInTokyo()
        val activity = launch().get()
        openDiscoverTab(activity)
        assertTrue("food or things to do", waitUntil { activity.rows(R.id.rv_food) + activity.rows(R.id.rv_things_to_do) > 0 })
    }
}
