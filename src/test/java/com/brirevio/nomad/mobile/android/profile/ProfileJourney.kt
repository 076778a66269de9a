package com.brirevio.nomad.mobile.android.profile

import com.brirevio.nomad.mobile.android.shown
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

/** The stand-in's account of [email]. */
fun account(email: String) = AppTest.backend.accounts.byEmail(email)!!

/** A profile field as the stand-in keeps it (null when unset). */
fun field(email: String, name: String): String? =
    account(email).fields[name]?.let { (it as? kotlinx.serialization.json.JsonPrimitive)?.content ?: it.toString() }

fun Activity.text(id: Int): String = shown<TextView>(id)?.text?.toString().orEmpty()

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
