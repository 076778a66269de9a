package com.brirevio.nomad.mobile.android.sms

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.orderdata.OrderCache
import com.brirevio.nomad.mobile.android.AppTest
import com.brirevio.nomad.mobile.android.MainActivity
import com.brirevio.nomad.mobile.android.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.twilio.conversations.ConversationsStandIn
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The SMS tests' helpers. Robolectric keeps one process for the tests: the number lists cached by an earlier
 *  test (another user) and the conversation service's clients are forgotten, as at a fresh start. */
abstract class SmsAppTest : AppTest() {
    @Before
    fun freshNumberCache() {
        OrderCache.activePhoneNumbers = null
        OrderCache.inactivePhoneNumbers = null
        ConversationsStandIn.reset()
    }

    /** The phone is online: its network is validated (the conversation page checks it before loading). */
    @Before
    fun online() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** A US number as the stand-in gives one for a placed order (checkout's payment can't run here). */
    fun buyNumber(token: String): String {
        val c = URL(backend.baseUrl + "/api/v1/phone_number/create_order").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Authorization", "Bearer $token")
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write("""{"plan_id":"num-us-30d","currency":"USD"}""".toByteArray()) }
        c.inputStream.close()
        return backend.phones.numbers.keys.last()
    }

    /** Moves the end of [phone]'s plan to [ms] from now, once the stand-in has completed its order. */
    fun endsIn(phone: String, ms: Long) {
        val order = backend.phones.orders.values.last { it.iccid == phone }
        backend.phones.json(order)
        order.sub!!.expiry = System.currentTimeMillis() + ms
    }

    /** Starts the app and opens the bottom bar's tab [tab]. */
    fun openTab(tab: Int): MainActivity {
        val activity = launch().get()
        assertTrue(waitUntil { activity.findViewById<BottomNavigationView?>(R.id.bnv) != null })
        activity.findViewById<BottomNavigationView>(R.id.bnv).selectedItemId = tab
        return activity
    }

    fun MainActivity.destination() = findNavController(R.id.nav_host_fragment).currentDestination?.id

    fun rowIn(v: View): View = generateSequence(v) { it.parent as? View }.first { it.parent is RecyclerView }

    fun find(v: View, p: (View) -> Boolean): View? {
        if (v.visibility != View.VISIBLE) return null
        if (p(v)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), p)?.let { return it }
        return null
    }
}
