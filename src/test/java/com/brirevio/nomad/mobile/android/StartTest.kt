package com.brirevio.nomad.mobile.android

import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The app starts through NomadApp, MainActivity and the splash, and reaches the main page with its five tabs. */
class StartTest : AppTest() {
    @Test
    fun startsOnTheMainPageWithItsFiveTabs() {
        val activity = launch().get()
        assertTrue(waitUntil { activity.findViewById<BottomNavigationView?>(R.id.bnv) != null })
        val menu = activity.findViewById<BottomNavigationView>(R.id.bnv).menu
        assertEquals(
            listOf("Shop", "SMS", "Manage", "Discover", "Profile"),
            (0 until menu.size()).map { menu.getItem(it).title.toString() },
        )
    }
}
