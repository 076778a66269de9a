/*
 * Covers three flows from the welcome page that a signed-out user reaches via the Profile tab.
 * Back returns to the main page. A full e-mail sign-up walks name, e-mail and password, then the
 * emailed code, and must land in the edit-account graph showing the new address. The backend
 * account must keep the two names joined as nickname and the keep-me tick as subscribe_to_feed.
 * The third test taps each of the name page's two legal links and checks the URL the web page was
 * given.
 */
package com.brirevio.nomad.mobile.android.onboard

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import kotlinx.serialization.json.jsonPrimitive
import android.widget.EditText
import androidx.navigation.findNavController
import com.brirevio.nomad.mobile.android.AppTest
import com.brirevio.nomad.mobile.android.MainActivity
import com.brirevio.nomad.mobile.android.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** A signed-out user tapping Profile reaches the welcome page, and signs up there by e-mail. */
class SignUpTest : OnboardTest() {
    @Test
    fun profileTabSendsASignedOutUserToTheWelcomePageAndBackReturnsToTheMainPage() {
        val activity = launch().get()
        val nav = openWelcome(activity)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(waitUntil { nav() == R.id.mainPageFragment })
    }

    @Test
    fun signsUpWithAnEmailedCodeAndGoesOnToAccountSetUp() {
        val activity = launch().get()
        val nav = openWelcome(activity)
        click(activity, R.id.cb_confirm)
        assertTrue(waitUntil { nav() == R.id.inputNameFragment })
        activity.on<EditText>(R.id.edt_first_name).setText("Ada")
        activity.on<EditText>(R.id.edt_last_name).setText("Lovelace")
        // This tick is what makes subscribe_to_feed read "true" on the backend below.
        activity.on<View>(R.id.ll_keep_me).performClick()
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
        // Reads the parent graph of the current page, so the check holds for any page inside
        // edit_account_graph once the hooray page moves on.
        val graph = { activity.findNavController(R.id.nav_host_fragment).currentDestination?.parent?.id }
        assertTrue(waitUntil { graph() == R.id.edit_account_graph })
        // The set-up page shows the new account, whose profile was loaded after sign-up.
        assertTrue(waitUntil { activity.onPage<TextView>(R.id.tv_account_value)?.text?.toString() == "ada@example.com" })
        // The name page's name and newsletter consent were saved with the new account.
        val fields = backend.accounts.byEmail("ada@example.com")!!.fields
        // The two name fields are saved joined by one space, e.g. "A" and "B" become "A B".
        assertEquals("Ada Lovelace", fields["nickname"]?.jsonPrimitive?.content)
        assertEquals("true", fields["subscribe_to_feed"]?.jsonPrimitive?.content)
    }

    @Test
    fun theNamePageLinksOpenTheTermsAndThePrivacyPolicy() {
        val activity = launch().get()
        val nav = openWelcome(activity)
        click(activity, R.id.cb_confirm)
        assertTrue(waitUntil { nav() == R.id.inputNameFragment })
        // The "url" argument of the current back stack entry, which is what the web page was
        // opened with.
        val url = { activity.findNavController(R.id.nav_host_fragment).currentBackStackEntry?.arguments?.getString("url") }
        for (page in listOf("/terms-and-conditions", "/privacy")) {
            // Looked up again on each pass, since after back the name page may have a new view.
            val agree = activity.on<TextView>(R.id.tv_agree)
            val text = agree.text as Spanned
            // Spans are sorted by where they start, so index 0 is the first link in the text
            // (terms) and 1 the second (privacy).
            val links = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }
            links[if (page == "/privacy") 1 else 0].onClick(agree)
            assertTrue(waitUntil { nav() == R.id.webFragment })
            assertTrue(url().orEmpty().endsWith(page))
            activity.onBackPressedDispatcher.onBackPressed()
            assertTrue(waitUntil { nav() == R.id.inputNameFragment })
        }
    }
}
