package com.brirevio.nomad.mobile.android.sms

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.orderdata.OrderCache
import com.twilio.conversations.ConversationsStandIn
import com.brirevio.nomad.mobile.android.AppTest
import org.junit.Before
import java.net.HttpURLConnection
import java.net.URL

/** The SMS tests' helpers. Robolectric keeps one process for the tests: the number lists cached by an earlier
 *  test (another user) and the conversation service's clients are forgotten, as at a fresh start. */
abstract class SmsAppTest : AppTest() {
    @Before
    fun freshNumberCache() {
        OrderCache.activePhoneNumbers = null
        OrderCache.inactivePhoneNumbers = null
        ConversationsStandIn.reset()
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

    fun rowIn(v: View): View = generateSequence(v) { it.parent as? View }.first { it.parent is RecyclerView }

    fun find(v: View, p: (View) -> Boolean): View? {
        if (v.visibility != View.VISIBLE) return null
        if (p(v)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), p)?.let { return it }
        return null
    }
}
