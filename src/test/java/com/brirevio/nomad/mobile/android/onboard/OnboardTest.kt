package com.brirevio.nomad.mobile.android.onboard

import android.view.View
import android.widget.EditText
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.brirevio.nomad.mobile.android.AppTest
import com.brirevio.nomad.mobile.android.MainActivity
import com.brirevio.nomad.mobile.android.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertTrue
import org.junit.Before
import android.widget.TextView
import app.user2.UserRepository
import kotlinx.coroutines.runBlocking

/** The way in for a signed-out user: the Profile tab's login gate opens the welcome page. */
abstract class OnboardTest : AppTest() {
    @Before
    fun signedOut() = runBlocking { UserRepository().clear() }

    /** Opens the welcome page; [button] picks its mode (sign-up or sign-in, switched by its hint link). */
    fun openWelcome(activity: MainActivity, button: String = "Sign up with e-mail"): () -> Int? {
        assertTrue(waitUntil(20_000) { activity.findViewById<BottomNavigationView?>(R.id.bnv) != null })
        activity.findViewById<BottomNavigationView>(R.id.bnv).findViewById<View>(R.id.profileFragment).performClick()
        val nav = { activity.findNavController(R.id.nav_host_fragment).currentDestination?.id }
        assertTrue(waitUntil { nav() == R.id.welcomeFragment })
        // The hint link is written once the page knows its mode; the button then reads "Sign up/in with e-mail".
        assertTrue(waitUntil { !activity.onPage<TextView>(R.id.tv_account_hint)?.text.isNullOrBlank() })
        val shown = { activity.on<View>(R.id.cb_confirm).findViewById<TextView>(R.id.tv_content).text.toString() }
        if (shown() != button) activity.on<View>(R.id.tv_account_hint).performClick()
        assertTrue(waitUntil { shown() == button })
        return nav
    }

    /** A view of the page on top of the app's navigation (pages below it and the main page's tabs may share ids). */
    fun <V : View> MainActivity.onPage(id: Int): V? =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment?.view?.findViewById(id)

    /** Waits for the view to show on the top page. */
    fun <V : View> MainActivity.on(id: Int): V {
        waitUntil { onPage<V>(id) != null }
        return onPage(id)!!
    }

    fun click(activity: MainActivity, id: Int) {
        waitUntil { activity.onPage<View>(id)?.findViewById<View>(R.id.tv_content)?.isEnabled == true }
        activity.onPage<View>(id)!!.findViewById<View>(R.id.tv_content).performClick()
    }

    fun type(activity: MainActivity, layoutId: Int, text: String) =
        activity.on<TextInputLayout>(layoutId).editText!!.setText(text)

    /** Welcome page in sign-in mode (its hint link), then the e-mail sign-in page. */
    fun openSignIn(activity: MainActivity): () -> Int? {
        val nav = openWelcome(activity, "Sign in with e-mail")
        click(activity, R.id.cb_confirm)
        assertTrue(waitUntil { nav() == R.id.signInWithEmailFragment })
        return nav
    }
}
