package com.brirevio.nomad.mobile.android.travel

import com.brirevio.nomad.mobile.android.rows
import com.brirevio.nomad.mobile.android.tapWhenShown
import android.view.View
import com.brirevio.nomad.mobile.android.AppTest
import com.brirevio.nomad.mobile.android.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertTrue
import org.junit.Test

/** J35: my travel bookmarks, from the Profile tab's Bookmarks row: the summary cards (saved places, history, my comments). */
class BookmarksTest : AppTest() {
    @Test
    fun summaryShowsCards() {
        signedIn("bookmarks@example.com")
        val activity = launch().get()
        assertTrue("main page", waitUntil { activity.findViewById<BottomNavigationView?>(R.id.bnv) != null })
        activity.findViewById<BottomNavigationView>(R.id.bnv).findViewById<View>(R.id.profileFragment).performClick()
        tapWhenShown(activity, R.id.tv_bookmarks, "bookmarks row")
        assertTrue("summary cards", waitUntil { activity.rows(R.id.rv_bookmarks) > 0 })
    }
}
