/*
 * Drives e-mail sign-in through OnboardTest's helpers, against accounts created on the backend,
 * and reads one-time codes back with lastCode. Success is judged by UserRepository holding an
 * access token and by the navigation destination. The wrong-password case has nothing to wait for,
 * so it pauses a fixed three seconds and then checks that nothing moved and no token was stored.
 * The reset case clears the session and relaunches after the reset, so the last sign-in proves the
 * new password and not a session left over.
 */
package com.brirevio.nomad.mobile.android.onboard

import android.widget.EditText
import app.user2.UserRepository
import com.brirevio.nomad.mobile.android.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** E-mail sign-in with the two-step code; forgot password, then sign-in with the new one. */
class SignInTest : OnboardTest() {
    @Test
    fun signsInWithTheTwoStepCode() {
        // twoStep = true makes a correct password lead to the code page instead of straight in.
        backend.createAccount("grace@example.com", "Passw0rd!", "Grace", twoStep = true)
        val activity = launch().get()
        val nav = openSignIn(activity)
        type(activity, R.id.til_email, "grace@example.com")
        type(activity, R.id.til_password, "Passw0rd!")
        click(activity, R.id.confirm_btn)
        assertTrue(waitUntil { nav() == R.id.verifyCodeFragment })
        activity.on<EditText>(R.id.rect_input_view).setText(backend.lastCode("grace@example.com"))
        click(activity, R.id.confirm_btn)
        assertTrue(waitUntil { runBlocking { UserRepository().getAccessToken() } != null })
        assertTrue(waitUntil { nav() == R.id.mainPageFragment })
    }

    @Test
    fun aWrongPasswordKeepsTheUserSignedOutOnTheSignInPageAndTheRightOneThenSignsIn() {
        backend.createAccount("wrong@example.com", "Passw0rd!")
        val activity = launch().get()
        val nav = openSignIn(activity)
        type(activity, R.id.til_email, "wrong@example.com")
        type(activity, R.id.til_password, "Nope12345!")
        // Width recorded before the tap; after the failed request the button must be back to this
        // same width.
        val wide = activity.on<android.view.View>(R.id.confirm_btn).width
        click(activity, R.id.confirm_btn)
        // Always false: a fixed three-second pause, because a rejected password leaves no state
        // change to wait for.
        waitUntil(3_000) { false }
        assertEquals(R.id.signInWithEmailFragment, nav())
        assertEquals("the button is whole again", wide, activity.on<android.view.View>(R.id.confirm_btn).width)
        assertNull(runBlocking { UserRepository().getAccessToken() })
        type(activity, R.id.til_password, "Passw0rd!")
        click(activity, R.id.confirm_btn)
        assertTrue(waitUntil { nav() == R.id.mainPageFragment })
    }

    @Test
    fun resetsAForgottenPasswordWithTheEmailedCode() {
        backend.createAccount("alan@example.com", "Old0ne!pass")
        val activity = launch().get()
        val nav = openSignIn(activity)
        activity.on<android.view.View>(R.id.tv_reset).performClick()
        assertTrue(waitUntil { nav() == R.id.inputEmailFragment })
        type(activity, R.id.til_email, "alan@example.com")
        click(activity, R.id.confirm_btn)
        assertTrue(waitUntil { nav() == R.id.verifyCodeFragment })
        activity.on<EditText>(R.id.rect_input_view).setText(backend.lastCode("alan@example.com"))
        click(activity, R.id.confirm_btn)
        assertTrue(waitUntil { nav() == R.id.resetPasswordFragment })
        type(activity, R.id.til_new_password, "New0ne!pass")
        type(activity, R.id.til_confirm_password, "New0ne!pass")
        click(activity, R.id.confirm_btn)
        // Only leaving the reset page is required here; where the app goes next is not checked.
        assertTrue(waitUntil { nav() != R.id.resetPasswordFragment })
        // The new password signs in (on a fresh start, signed out).
        runBlocking { UserRepository().clear() }
        // A second activity in the cleared state, so openSignIn starts from the signed-out welcome
        // page.
        val again = launch().get()
        openSignIn(again)
        type(again, R.id.til_email, "alan@example.com")
        type(again, R.id.til_password, "New0ne!pass")
        click(again, R.id.confirm_btn)
        assertTrue(waitUntil { runBlocking { UserRepository().getAccessToken() } != null })
    }
}
