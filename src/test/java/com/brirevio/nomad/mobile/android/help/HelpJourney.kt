package com.brirevio.nomad.mobile.android.help

import android.app.Activity
import android.view.View
import androidx.navigation.findNavController
import com.brirevio.nomad.mobile.android.AppTest
import com.brirevio.nomad.mobile.android.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertTrue

/* Steps the help tests share: from the main page to the Profile tab and its Help center row. */

fun Activity.destination(): Int? = findNavController(R.id.nav_host_fragment).currentDestination?.id

fun Activity.where(): String = findNavController(R.id.nav_host_fragment).currentDestination?.displayName.toString()

/** The first shown view with [id] (hidden tabs keep their views). */
fun <T : View> Activity.shown(id: Int): T? {
    fun find(v: View): View? {
        if (!v.isShown) return null
        if (v.id == id) return v
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
        return null
    }
    @Suppress("UNCHECKED_CAST")
    return find(window.decorView) as T?
}

/** From the main page to Profile, then its Help center row. */
fun AppTest.openHelpCenter(activity: Activity) {
    assertTrue("main page", waitUntil { activity.findViewById<BottomNavigationView?>(R.id.bnv) != null })
    activity.findViewById<BottomNavigationView>(R.id.bnv).findViewById<View>(R.id.profileFragment).performClick()
    assertTrue("help center row", waitUntil { activity.shown<View>(R.id.tv_help_center) != null })
    activity.shown<View>(R.id.tv_help_center)!!.performClick()
}

/** The address the in-app web page was opened with. */
fun webUrl(activity: Activity): String =
    activity.findNavController(R.id.nav_host_fragment).currentBackStackEntry?.arguments?.getString("url").orEmpty()

/** Calls the stand-in as the signed-in app does (bearer token, JSON body); returns the reply's data. */
fun call(token: String, path: String, body: String): kotlinx.serialization.json.JsonObject {
    val c = java.net.URL(AppTest.backend.baseUrl + path).openConnection() as java.net.HttpURLConnection
    c.requestMethod = "POST"
    c.doOutput = true
    c.setRequestProperty("Content-Type", "application/json")
    c.setRequestProperty("Authorization", "Bearer $token")
    c.outputStream.use { it.write(body.toByteArray()) }
    val text = (if (c.responseCode < 400) c.inputStream else c.errorStream).reader().use { it.readText() }
    val reply = kotlinx.serialization.json.Json.parseToJsonElement(text) as kotlinx.serialization.json.JsonObject
    check(reply["code"].toString().trim('"') == "0") { "$path: $text" }
    return reply["data"] as? kotlinx.serialization.json.JsonObject ?: kotlinx.serialization.json.JsonObject(emptyMap())
}

/** An eSIM bought with [planId] for [country] as the checkout does, paid and fulfilled: its order id. */
fun boughtESim(token: String, planId: String = "jp-1gb-7d", country: String = "JP"): String {
    val id = call(token, "/api/v1/order/create_order",
        """{"plan_id":"$planId","country":"$country","device":{"id":"pixel-6-test"}}""")["id"].toString().trim('"')
    AppTest.backend.orders.completeOrder(id)
    return id
}

/** Taps a PrimaryButton where its listener sits (its inner tv_content). */
fun tapButton(button: View) = button.findViewById<View>(R.id.tv_content).performClick()
