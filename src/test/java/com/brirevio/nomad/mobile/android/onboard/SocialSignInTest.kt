package com.brirevio.nomad.mobile.android.onboard

import android.Manifest
import android.view.View
import app.user2.UserRepository
import androidx.navigation.findNavController
import com.brirevio.nomad.mobile.android.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.signin.SocialSignIn

/** J04, J05 (the Google and Facebook stand-ins) and J09 (the welcome page asks for notifications). */
class SocialSignInTest : OnboardTest() {
    @After
    fun answerAgain() {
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

    @Test
    fun facebookSignsInAnExistingAccountAndReturnsToTheMainPage() {
        backend.createAccount("fb.user@example.com", "Passw0rd!")
        SocialSignIn.facebookEmail = "fb.user@example.com"
        val activity = launch().get()
        val nav = openWelcome(activity)
        activity.on<View>(R.id.iv_facebook).performClick()
        assertTrue(waitUntil { nav() == R.id.mainPageFragment })
        assertTrue(waitUntil { runBlocking { UserRepository().getAccessToken() } != null })
    }

    @Test
    fun aCancelledSignInLeavesTheUserSignedOutOnTheWelcomePage() {
        SocialSignIn.cancelled = true
        val activity = launch().get()
        val nav = openWelcome(activity)
        activity.on<View>(R.id.iv_google).performClick()
        activity.on<View>(R.id.iv_facebook).performClick()
        waitUntil(2_000) { false }
        assertEquals(R.id.welcomeFragment, nav())
        assertNull(runBlocking { UserRepository().getAccessToken() })
    }

    @Test
    fun theWelcomePageAsksForNotifications() {
        val activity = launch().get()
        openWelcome(activity)
        assertTrue(waitUntil {
            shadowOf(activity).lastRequestedPermission?.requestedPermissions?.contains(Manifest.permission.POST_NOTIFICATIONS) == true
        })
    }
}
