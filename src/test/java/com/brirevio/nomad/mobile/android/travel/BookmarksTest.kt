package com.brirevio.nomad.mobile.android.travel

import com.brirevio.nomad.mobile.android.call
import com.brirevio.nomad.mobile.android.rows
import com.brirevio.nomad.mobile.android.shown
import com.brirevio.nomad.mobile.android.tap
import com.brirevio.nomad.mobile.android.tapWhenShown
import com.brirevio.nomad.mobile.android.profile.row
import android.widget.TextView
import com.brirevio.nomad.mobile.android.AppTest
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.travel.detail.PlaceDetailFragment
import com.brirevio.nomad.mobile.android.ui.SwitchButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** My travel bookmarks, from the Profile tab's Bookmarks row: the summary cards (saved places, history, my comments). */
class BookmarksTest : AppTest() {
    @Test
    fun summaryShowsCards() {
        signedIn("bookmarks@example.com")
        val activity = launch().get()
        openBookmarks(activity)
    }

    /** The My comments card: the comments the user posted on places, then their activities; a row opens its place. */
    @Test
    fun myCommentsAndActivitiesOpenTheirPlace() {
        val token = signedIn("mine@example.com")
        call(token, "/api/v1/travel/places/create_comment", """{"place_id":"pl-sensoji","comment":"Come at dawn."}""")
        call(token, "/api/v1/travel/places/create_activity", """{"place_id":"pl-tokyo-tower","name":"Night view"}""")
        val activity = launch().get()
        openBookmarks(activity)
        // The cards are saved places, history, my comments.
        tap(row(activity, R.id.rv_bookmarks, 2))
        assertTrue("my comments", waitUntil { activity.rows(R.id.rv_comments) == 1 })
        assertEquals("Come at dawn.", activity.shown<TextView>(R.id.tv_comment)!!.text.toString())
        tap(activity.shown<SwitchButton>(R.id.btn_switch)!!.labelEndView)
        assertTrue("my activities", waitUntil { activity.rows(R.id.rv_activities) == 1 })
        tapWhenShown(activity, R.id.cl_bookmark, "activity's place")
        assertTrue("its place", waitUntil {
            activity.supportFragmentManager.findOf(PlaceDetailFragment::class.java)?.arguments?.getString("placeId") == "pl-tokyo-tower"
        })
    }
}
