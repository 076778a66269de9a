/*
 * Exercises Google and Facebook sign-in through SocialSignIn, whose googleEmail, facebookEmail and
 * cancelled fields the tests set before tapping the buttons. Google with an unknown address
 * creates an account and opens the edit-account graph. Facebook with an existing account returns
 * to the main page, and facebookSignedIn shares that path with the login-check test. Other cases
 * cover an e-mail sign-in for a Google-only account, a cancelled attempt, and the notification
 * permission request. The cancelled flag is reset after every test so it cannot leak into the next
 * one.
 */
package com.brirevio.nomad.mobile.android.onboard

import android.Manifest
import android.view.View
import android.widget.TextView
import com.brirevio.nomad.mobile.android.awaitDialog
import app.user2.UserRepository
import androidx.navigation.findNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.brirevio.nomad.mobile.android.MainActivity
import com.brirevio.nomad.mobile.android.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.signin.SocialSignIn

/** Google and Facebook sign-in (through their stand-ins), the Profile tab once signed in, and the welcome page asking for notifications. */
class SocialSignInTest : OnboardTest() {
    @After
    fun answerAgain() {
        // Only the flag is reset; each test that reads an e-mail field sets it first.
        SocialSignIn.cancelled = false
    }

    @Test
    fun googleSignsUpANewAccountAndGoesOnToAccountSetUp() {
        SocialSignIn.googleEmail = "new.google@example.com"
        val activity = launch().get()
        openWelcome(activity)
        activity.on<View>(R.id.iv_google).performClick()
        val graph = { activity.findNavController(R.id.nav_host_fragment).currentDestination?.parent?.id }
        assertTrue(waitUntil { graph() == R.id.edit_account_graph })
        assertTrue(runBlocking { UserRepository().getAccessToken() } != null)
    }

    /** An existing account of [email] signs in with Facebook from the welcome page, back on the main page. */
    private fun facebookSignedIn(email: String): MainActivity {
        // The account must exist on the backend first, so the Facebook address signs in rather
        // than signs up.
        backend.createAccount(email, "Passw0rd!")
        SocialSignIn.facebookEmail = email
        val activity = launch().get()
        val nav = openWelcome(activity)
        activity.on<View>(R.id.iv_facebook).performClick()
        assertTrue(waitUntil { nav() == R.id.mainPageFragment })
        return activity
    }

    @Test
    fun facebookSignsInAnExistingAccountAndReturnsToTheMainPage() {
        facebookSignedIn("fb.user@example.com")
        assertTrue(waitUntil { runBlocking { UserRepository().getAccessToken() } != null })
    }

    @Test
    fun afterSigningInAPageThatNeedsALoginPassesTheLoginCheckOnToThePage() {
        val activity = facebookSignedIn("gate@example.com")
        // The listener is called at once with the current page, so that first entry is dropped
        // below.
        val seen = mutableListOf<Int>() // the listener hears the current page first
        activity.findNavController(R.id.nav_host_fragment).addOnDestinationChangedListener { _, d, _ -> seen += d.id }
        val bar = activity.findViewById<BottomNavigationView>(R.id.bnv)
        bar.findViewById<View>(R.id.profileFragment).performClick()
        // After sign-in, the first Profile tap passes through the login-check page, which hands on
        // to the main page.
        assertTrue(waitUntil { seen.drop(1) == listOf(R.id.checkLoginStatusFragment, R.id.mainPageFragment) })
        bar.findViewById<View>(R.id.profileFragment).performClick()
        // The second tap is the one expected to select the Profile tab.
        assertTrue(waitUntil { bar.selectedItemId == R.id.profileFragment })
    }

    @Test
    fun anEmailThatSignsInWithGoogleOnlyIsToldSoOnTheEmailSignInPage() {
        // The account has no password, null for the other positional values, and "google" as its
        // provider.
        backend.accounts.create("only.google@example.com", null, null, "google")
        val activity = launch().get()
        openSignIn(activity)
        type(activity, R.id.til_email, "only.google@example.com")
        type(activity, R.id.til_password, "Passw0rd!")
        click(activity, R.id.confirm_btn)
        // awaitDialog returns the dialog that is shown, and its title must mention Google.
        assertTrue(awaitDialog()!!.findViewById<TextView>(R.id.tv_title).text.contains("Google"))
    }

    @Test
    fun aCancelledSignInLeavesTheUserSignedOutOnTheWelcomePage() {
        SocialSignIn.cancelled = true
        val activity = launch().get()
        val nav = openWelcome(activity)
        activity.on<View>(R.id.iv_google).performClick()
        activity.on<View>(R.id.iv_facebook).performClick()
        // Always false: a fixed two-second pause, because a cancelled attempt changes nothing that
        // could be waited for.
        waitUntil(2_000) { false }
        assertEquals(R.id.welcomeFragment, nav())
        assertNull(runBlocking { UserRepository().getAccessToken() })
    }

    @Test
    fun theWelcomePageAsksForNotifications() {
        val activity = launch().get()
        openWelcome(activity)
        // The shadow records the last permission request; POST_NOTIFICATIONS must be among the
        // permissions asked for.
        assertTrue(waitUntil {
            shadowOf(activity).lastRequestedPermission?.requestedPermissions?.contains(Manifest.permission.POST_NOTIFICATIONS) == true
        })
    }
}
