package com.brirevio.nomad.mobile.android.profile

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brirevio.nomad.mobile.android.AppTest
import com.brirevio.nomad.mobile.android.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL

/*
 * Steps the profile job tests share: the user's account is made on the stand-in backend before the start, then the app
 * is driven as a user would, from the main page's Profile tab.
 */

/** Calls the stand-in as the signed-in app does (bearer token, JSON body); returns the reply's data. */
fun call(token: String, path: String, body: String): JsonObject {
    val c = URL(AppTest.backend.baseUrl + path).openConnection() as HttpURLConnection
    c.requestMethod = "POST"
    c.doOutput = true
    c.setRequestProperty("Content-Type", "application/json")
    c.setRequestProperty("Authorization", "Bearer $token")
    c.outputStream.use { it.write(body.toByteArray()) }
    val text = (if (c.responseCode < 400) c.inputStream else c.errorStream).reader().use { it.readText() }
    val reply = Json.parseToJsonElement(text).jsonObject
    check(reply["code"]?.jsonPrimitive?.content == "0") { "$path: $text" }
    return reply["data"] as? JsonObject ?: JsonObject(emptyMap())
}

/** The stand-in's account of [email]. */
fun account(email: String) = AppTest.backend.accounts.byEmail(email)!!

/** A profile field as the stand-in keeps it (null when unset). */
fun field(email: String, name: String): String? =
    account(email).fields[name]?.let { (it as? kotlinx.serialization.json.JsonPrimitive)?.content ?: it.toString() }

/** Taps [v] where its listener sits (the app's buttons pass their listener on to an inner view). */
fun tap(v: View): Boolean {
    if (v.hasOnClickListeners()) return v.performClick()
    if (v is ViewGroup) for (i in 0 until v.childCount) if (tap(v.getChildAt(i))) return true
    return false
}

/** The first shown view with [id] (hidden tabs and pages under the top one keep their views). */
fun <T : View> Activity.shown(id: Int): T? {
    fun find(v: View): View? {
        if (!v.isShown) return null
        if (v.id == id) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
        return null
    }
    @Suppress("UNCHECKED_CAST")
    return find(window.decorView) as T?
}

fun Activity.text(id: Int): String = shown<TextView>(id)?.text?.toString().orEmpty()

fun Activity.rows(id: Int): Int = shown<RecyclerView>(id)?.adapter?.itemCount ?: 0

/** Taps the shown view [id] once it shows; fails with [what] if it never does. */
fun AppTest.tapWhenShown(activity: Activity, id: Int, what: String) {
    assertTrue(what, waitUntil { activity.shown<View>(id) != null })
    tap(activity.shown<View>(id)!!)
}

/** Row [position] of the shown list [listId], once it is laid out. */
fun AppTest.row(activity: Activity, listId: Int, position: Int): View {
    assertTrue("row $position", waitUntil {
        activity.shown<RecyclerView>(listId)?.let { it.scrollToPosition(position); it.findViewHolderForAdapterPosition(position) } != null
    })
    return activity.shown<RecyclerView>(listId)!!.findViewHolderForAdapterPosition(position)!!.itemView
}

/** From the main page (after the splash) to the Profile tab, once the profile shows. */
fun AppTest.openProfileTab(activity: Activity) {
    assertTrue("main page", waitUntil { activity.findViewById<BottomNavigationView?>(R.id.bnv) != null })
    activity.findViewById<BottomNavigationView>(R.id.bnv).findViewById<View>(R.id.profileFragment).performClick()
    assertTrue("profile", waitUntil { activity.shown<View>(R.id.tv_logout) != null })
}

/** The last dialog shown, once one is showing. */
fun AppTest.awaitDialog(): Dialog? {
    waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
    return ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
}
