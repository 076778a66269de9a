package com.brirevio.nomad.mobile.android

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog

/* Steps the area tests share. */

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

fun Activity.rows(id: Int): Int = shown<RecyclerView>(id)?.adapter?.itemCount ?: 0

/** Taps the shown view [id] once it shows; fails with [what] if it never does. */
fun AppTest.tapWhenShown(activity: Activity, id: Int, what: String) {
    assertTrue(what, waitUntil { activity.shown<View>(id) != null })
    tap(activity.shown<View>(id)!!)
}

/** The last dialog shown, once one is showing. */
fun AppTest.awaitDialog(): Dialog? {
    waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
    return ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
}
