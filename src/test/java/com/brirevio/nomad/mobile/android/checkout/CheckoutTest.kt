/*
 * Drives a signed-in user through the Japan plan's checkout on AppTest's backend and checks the
 * order page, the promo screens and the payment error. checkout signs in, lets a hook seed the
 * account with the new access token, launches the app and walks to the order page with toCheckout,
 * recording whether the eSIM check appeared. typeCode adds promos through the UI; addedCode adds
 * them straight through the backend's API. Each test then taps views by id, waits on navigation
 * destinations and shown texts, and asserts on them.
 */
package com.brirevio.nomad.mobile.android.checkout

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import androidx.navigation.findNavController
import com.brirevio.nomad.mobile.android.AppTest
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.shown
import com.brirevio.nomad.mobile.android.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.HttpURLConnection
import java.net.URL
import org.robolectric.shadows.ShadowDialog

/**
 * The checkout of a Japan plan, reached from the Shop tab, then driven as the user does (promo row,
 * code entry, pay).
 */
class CheckoutTest : AppTest() {
    /**
     * checkout sets this from toCheckout's result; only the eSIM-check test reads it.
     */
    private var askedESimCheck = false

    /** Signed in, from the Shop tab to the order page of Japan's first plan: (activity, nav). */
    private fun checkout(email: String, pagePrice: String = "$9 USD", before: (String) -> Unit = {}): Pair<Activity, NavController> {
        // The hook runs after sign-in but before launch, so any promos it adds are already in the
        // wallet when the plan page prices the plan.
        before(signedIn(email))
        val activity = launch().get()
        askedESimCheck = toCheckout(activity, pagePrice)
        return activity to activity.findNavController(R.id.nav_host_fragment)
    }

    /** The user's promo wallet holds the promo of [code] (added as the app's code entry does). */
    private fun addedCode(token: String, code: String) {
        // Posts straight to the promo API with the user's bearer token instead of going through
        // the UI. Any status other than 200 fails the test.
        val c = URL(backend.baseUrl + "/api/v1/promo/add_custom_promo").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.setRequestProperty("Authorization", "Bearer $token")
        c.outputStream.use { it.write("""{"code":"$code"}""".toByteArray()) }
        assertEquals(200, c.responseCode)
    }

    /** From the checkout: Promos, Enter a code, type [code], Confirm. */
    private fun typeCode(activity: Activity, nav: NavController, code: String) {
        tap(activity.shown<View>(R.id.btn_link_promo)!!)
        assertTrue(waitUntil { nav.currentDestination?.id == R.id.addPromoFragment && activity.shown<View>(R.id.btn_link_enter_code) != null })
        tap(activity.shown<View>(R.id.btn_link_enter_code)!!)
        assertTrue(waitUntil { activity.shown<View>(R.id.edt_promo) != null })
        activity.shown<View>(R.id.edt_promo).let { it as EditText }.setText(code)
        // Confirm submits the code. The tests then wait on where navigation ends: the details page
        // for an accepted code, or the same entry page with tv_error for a refused one.
        tap(activity.shown<View>(R.id.confirm_btn)!!)
    }

    @Test
    fun checkoutShowsTheSummaryAndCreditsAndPayingEndsAtTheAppsError() {
        val (activity, _) = checkout("payer@example.com")
        val shown = texts(activity.window.decorView)
        // Checks texts from the summary as shown, including the bare "$ USD" label and the
        // 100-point credit line of the new account.
        assertTrue(shown.containsAll(listOf("Japan", "3 GB", "Valid for 15 days", "$ USD", "Available credits:100pts")))
        tap(activity.shown<View>(R.id.pbw_confirm)!!)
        assertTrue(waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        // The payment set-up data stays hidden under the stand-in, so paying ends at the app's error.
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(activity.getString(R.string.common_error_unknown)))
    }

    @Test
    fun aTypedCodeIsAcceptedAndItsDetailsShown() {
        val (activity, nav) = checkout("coder@example.com")
        typeCode(activity, nav, "WELCOME10")
        assertTrue(waitUntil { nav.currentDestination?.id == R.id.obroRixFragment })
        assertTrue(waitUntil { texts(activity.window.decorView).containsAll(listOf("Welcome 10% off", "10% off any eSIM plan")) })
    }

    @Test
    fun thePromoListShowsTheUsersPromosAndOpensTheirDetails() {
        // With WELCOME10 already in the wallet, the plan page shows the discounted $8.1 USD (10%
        // of $9 is $0.9). toCheckout must then find that price on the order page.
        val (activity, nav) = checkout("wallet@example.com", "$8.1 USD") { addedCode(it, "WELCOME10") }
        tap(activity.shown<View>(R.id.btn_link_promo)!!)
        assertTrue(waitUntil { nav.currentDestination?.id == R.id.addPromoFragment })
        val list = activity.shown<View>(R.id.recycler_view) as RecyclerView
        assertTrue(waitUntil { texts(list).contains("Welcome 10% off") })
        // Picks the laid-out row whose texts include the promo title. A RecyclerView's children
        // are only the rows currently bound.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { "Welcome 10% off" in texts(it) }
        tap(row)
        assertTrue(waitUntil { nav.currentDestination?.id == R.id.obroRixFragment })
        assertTrue(waitUntil { texts(activity.window.decorView).contains("One use per account") })
    }

    @Test
    fun anExpiredCodeIsRefusedWithTheAppsMessage() {
        val (activity, nav) = checkout("late@example.com")
        typeCode(activity, nav, "SUMMER2020")
        assertTrue(waitUntil { (activity.shown<View>(R.id.tv_error) as? TextView)?.text?.isNotBlank() == true })
        assertEquals(activity.getString(R.string.common_error_unknown), (activity.shown<View>(R.id.tv_error) as TextView).text.toString())
        // A refused code keeps the user on the code entry page instead of moving on to the details
        // page.
        assertEquals(R.id.addPromoCodeForCheckoutFragment, nav.currentDestination?.id)
    }

    @Test
    fun theESimCheckIsAskedBeforeTheFirstCheckoutOnly() {
        // Clearing this key means toCheckout meets the check on this run, so askedESimCheck must
        // be true.
        app.kvstore.KVVisitor.remove("understandAboutESim") // a phone where no one has confirmed it yet
        val (activity, nav) = checkout("careful@example.com")
        assertTrue(askedESimCheck)
        val seen = mutableListOf<Int>()
        // Records every destination from here on. The second checkout must reach orderFragment
        // without passing through eSimInstructionFragment.
        nav.addOnDestinationChangedListener { _, d, _ -> seen += d.id }
        (activity as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        assertTrue(waitUntil { nav.currentDestination?.id == R.id.planSelectFragment && activity.shown<View>(R.id.confirm_button) != null })
        tap(activity.shown<View>(R.id.confirm_button)!!)
        assertTrue(waitUntil { activity.withText("Checkout · $9 USD").size > 1 })
        activity.tapText("Checkout · $9 USD")
        assertTrue(waitUntil { nav.currentDestination?.id == R.id.orderFragment })
        assertTrue(seen.toString(), R.id.eSimInstructionFragment !in seen)
    }

    @Test
    fun aPromoChosenFromTheListIsAppliedAndTheSummaryShowsTheDiscount() {
        val (activity, nav) = checkout("saver@example.com", "$7 USD") { addedCode(it, "JAPAN2"); addedCode(it, "WELCOME10") }
        // Both promos apply to the plan; the one saving most ($2 of $9) prices the plan page and is preset at checkout.
        assertTrue(waitUntil { (activity.shown<View>(R.id.tv_final_price) as? TextView)?.text?.toString() == "$7 USD" })
        tap(activity.shown<View>(R.id.btn_link_promo)!!)
        assertTrue(waitUntil { nav.currentDestination?.id == R.id.addPromoFragment })
        val list = activity.shown<View>(R.id.recycler_view) as RecyclerView
        // Scrolls to the last row on each poll, because the wanted promo may sit below the
        // laid-out rows and texts only sees bound children.
        assertTrue(waitUntil { list.scrollToPosition(list.adapter!!.itemCount - 1); texts(list).contains("Welcome 10% off") })
        tap((0 until list.childCount).map { list.getChildAt(it) }.first { "Welcome 10% off" in texts(it) })
        assertTrue(waitUntil { nav.currentDestination?.id == R.id.obroRixFragment && activity.shown<View>(R.id.confirm_btn) != null })
        tap(activity.shown<View>(R.id.confirm_btn)!!)
        assertTrue(waitUntil { nav.currentDestination?.id == R.id.orderFragment })
        // Choosing WELCOME10 replaces the preset promo. 10% of $9 is $0.9, so the total moves from
        // $7 to $8.1 USD.
        val ok = waitUntil { (activity.shown<View>(R.id.tv_final_price) as? TextView)?.text?.toString() == "$8.1 USD" }
        assertTrue(texts(activity.window.decorView).toString(), ok)
        assertTrue(texts(activity.window.decorView).containsAll(listOf("Welcome 10% off", "-$0.9 USD", "$9")))
    }
}
