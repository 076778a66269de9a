package com.brirevio.nomad.mobile.android.travel

import com.brirevio.nomad.mobile.android.shown
import com.brirevio.nomad.mobile.android.tapWhenShown
import android.content.Intent
import android.widget.TextView
import com.brirevio.nomad.mobile.android.AppTest
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.travel.detail.PlaceDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** A place's page shows its name, information and opening hours; its reserve and share actions hand off to other apps. */
class PlaceDetailTest : AppTest() {
    @Test
    fun placeShowsItsInformation() {
        signedIn("place@example.com")
        val activity = launch().get()
        openFromDiscover(activity, PlaceDetailFragment::class.java, mapOf("placeId" to placeIds().first()))
        assertTrue("title", waitUntil { activity.shown<TextView>(R.id.tv_title)?.text?.isNotBlank() == true })
        assertTrue("details", activity.shown<TextView>(R.id.tv_address_value) != null || activity.shown<TextView>(R.id.tv_opening_hours) != null)
    }

    /** A place with a booking page: reserve opens its website; share hands the place to the share sheet. */
    @Test
    fun reserveOpensWebsiteAndShareSendsPlace() {
        signedIn("reserve@example.com")
        val activity = launch().get()
        openFromDiscover(activity, PlaceDetailFragment::class.java, mapOf("placeId" to "pl-ramen-shibuya"))
        tapWhenShown(activity, R.id.tv_reserve, "reserve")
        val web = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, web.action)
        assertEquals("https://ramen.example/reserve", web.dataString)
        tapWhenShown(activity, R.id.iv_travel_share, "share")
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Shibuya Ramen Bar", chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT))
    }

    /** A place booked by phone: reserve opens the dialler with its number. */
    @Test
    fun reserveByPhoneDials() {
        signedIn("call@example.com")
        val activity = launch().get()
        openFromDiscover(activity, PlaceDetailFragment::class.java, mapOf("placeId" to "pl-bistro-paris"))
        tapWhenShown(activity, R.id.tv_reserve, "reserve")
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+33 1 00 00 00 00", dial.dataString)
    }
}
