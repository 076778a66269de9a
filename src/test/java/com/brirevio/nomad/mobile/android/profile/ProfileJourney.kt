package com.brirevio.nomad.mobile.android.profile

import com.brirevio.nomad.mobile.android.shown
import com.brirevio.nomad.mobile.android.tap
import com.brirevio.nomad.mobile.android.tapWhenShown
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

/** From the Profile tab to the account page (Profile > avatar), once its rows show. */
fun AppTest.openAccountPage(activity: Activity) {
    openProfileTab(activity)
    tapWhenShown(activity, R.id.cl_avatar, "avatar on the profile")
    assertTrue("account page", waitUntil { activity.shown<View>(R.id.ctl_nickname) != null })
}

/** From the Profile tab to the settings page (Profile > Settings). */
fun AppTest.openSettingsPage(activity: Activity) {
    openProfileTab(activity)
    tapWhenShown(activity, R.id.tv_account_settings, "settings row")
}

/** Types [text] into the shown text field [id] (a TextInputLayout's edit text or an EditText). */
fun AppTest.type(activity: Activity, id: Int, text: String) {
    assertTrue("field", waitUntil { activity.shown<View>(id) != null })
    val v = activity.shown<View>(id)!!
    ((v as? com.google.android.material.textfield.TextInputLayout)?.editText ?: v as android.widget.EditText).setText(text)
}

/** Taps the shown button [id] (a PrimaryButton or its wrapper: the listener sits on the inner text). */
fun AppTest.confirm(activity: Activity, id: Int) {
    assertTrue("button", waitUntil { activity.shown<View>(id) != null })
    tap(activity.shown<View>(id)!!.findViewById(R.id.tv_content))
}
