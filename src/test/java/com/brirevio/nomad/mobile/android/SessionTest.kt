/*
 * Tests what the app does at startup with a saved session on AppTest's backend. Each test signs a
 * user in through saved tokens, launches MainActivity and waits for the session logic to act, then
 * checks the stored profile or tokens.
 */
package com.brirevio.nomad.mobile.android

import app.cache.MemoryCacheDataSource
import app.kvstore.KVVisitor
import app.user2.UserRepository
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import androidx.navigation.findNavController

/** The splash reads the signed-in user's profile; the session is kept up. */
class SessionTest : AppTest() {
    @Test
    fun splashReadsTheProfileOfTheSignedInUserAndOpensTheMainPage() {
        signedIn("traveller@example.com")
        val activity = launch().get()
        assertTrue(waitUntil { activity.findViewById<BottomNavigationView?>(R.id.bnv) != null })
        // This passes only if the profile was fetched and stored, since the email is read from the
        // repository and not from the screen.
        assertEquals("traveller@example.com", UserRepository().getUserProfile()?.email)
    }

    @Test
    fun aTokenWithinEightHoursOfExpiryIsRefreshed() {
        // A day-long token, seventeen hours later (by the app's server-corrected clock): seven hours are left.
        val old = signedIn("soon@example.com")
        MemoryCacheDataSource.getInstance().timestampOffset = -17 * 60 * 60 * 1000L
        launch()
        // Polls the stored accessToken until it differs from the one signedIn returned, which
        // means a new token has been saved.
        assertTrue(waitUntil { runBlocking { KVVisitor.getString("accessToken") } != old })
        assertNotEquals(old, runBlocking { UserRepository().getAccessToken() })
    }

    @Test
    fun anExpiredSessionSignsTheUserOutToTheWelcomePageWithTheMessage() {
        val token = signedIn("expired@example.com")
        // Once the backend treats this token as expired, the test expects the app to clear it, go
        // to the welcome page and show a dialog.
        backend.expireToken(token)
        val activity = launch().get()
        val nav = { activity.findNavController(R.id.nav_host_fragment).currentDestination?.id }
        assertTrue(waitUntil { nav() == R.id.welcomeFragment })
        assertNull(runBlocking { UserRepository().getAccessToken() })
        assertTrue(waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
    }
}
