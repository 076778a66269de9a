package com.brirevio.nomad.mobile.android.onboard

import android.view.View
import android.widget.EditText
import androidx.navigation.findNavController
import com.brirevio.nomad.mobile.android.AppTest
import com.brirevio.nomad.mobile.android.MainActivity
import com.brirevio.nomad.mobile.android.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** J07's gate and J02: a signed-out user tapping Profile reaches the welcome page, and signs up there by e-mail. */
class SignUpTest : OnboardTest() {
    @Test
    fun profileTabSendsASignedOutUserToTheWelcomePage() {
        val activity = launch().get()
        openWelcome(activity)
    }

    @Test
    fun signsUpWithAnEmailedCodeAndGoesOnToAccountSetUp() {
        val activity = launch().get()
        val nav = openWelcome(activity)
        click(activity, R.id.cb_confirm)
        assertTrue(waitUntil { nav() == R.id.inputNameFragment })
        activity.on<EditText>(R.id.edt_first_name).setText("Ada")
        activity.on<EditText>(R.id.edt_last_name).setText("Lovelace")
        click(activity, R.id.confirm_btn)
        assertTrue(waitUntil { nav() == R.id.signUpWithEmailFragment })
        type(activity, R.id.til_email, "ada@example.com")
        type(activity, R.id.til_password, "Passw0rd!")
        click(activity, R.id.confirm_btn)
        assertTrue(waitUntil { nav() == R.id.verifyCodeFragment })
        val code = backend.lastCode("ada@example.com")!!
        activity.on<EditText>(R.id.rect_input_view).setText(code)
        click(activity, R.id.confirm_btn)
        assertTrue(waitUntil { nav() == R.id.signUpHoorayFragment })
        val graph = { activity.findNavController(R.id.nav_host_fragment).currentDestination?.parent?.id }
        assertTrue(waitUntil { graph() == R.id.edit_account_graph })
    }
}
