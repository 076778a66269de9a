package com.brirevio.nomad.mobile.android.travel

import com.brirevio.nomad.mobile.android.shown
import com.brirevio.nomad.mobile.android.tap
import com.brirevio.nomad.mobile.android.rows
import com.brirevio.nomad.mobile.android.tapWhenShown
import com.brirevio.nomad.mobile.android.profile.openProfileTab
import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.auth4.DeepLinkNavigator
import app.discover.DiscoverFragment
import com.brirevio.nomad.mobile.android.AppTest
import com.brirevio.nomad.mobile.android.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/*
 * Steps the travel job tests share: the app started as a user starts it, then the Discover tab, and from there
 * the travel pages as the tab opens them (its header's location button, its items' travel deep links).
 */

/** Place ids of the stand-in's data file, in its order. */
fun placeIds(): List<String> =
    Json.parseToJsonElement(File("stubs/backend/data.json").readText()).jsonObject["travel"]!!.jsonObject["places"]!!
        .jsonArray.map { it.jsonObject["id"]!!.jsonPrimitive.content }

/** Presses a PrimaryButton once shown: its click listener sits on its inner text view. */
fun AppTest.pressWhenShown(activity: Activity, id: Int, what: String) {
    assertTrue(what, waitUntil { activity.shown<View>(id) != null })
    activity.shown<View>(id)!!.findViewById<View>(R.id.tv_content).performClick()
}

fun <T : Fragment> FragmentManager.findOf(type: Class<T>): T? {
    for (f in fragments) {
        if (type.isInstance(f) && f.isVisible) return type.cast(f)
        f.childFragmentManager.findOf(type)?.let { return it }
    }
    return null
}

/** From the main page (after the splash) to the Discover tab, once its page shows. */
fun AppTest.openDiscoverTab(activity: FragmentActivity): DiscoverFragment {
    assertTrue("main page", waitUntil { activity.findViewById<BottomNavigationView?>(R.id.bnv) != null })
    activity.findViewById<BottomNavigationView>(R.id.bnv).findViewById<View>(R.id.discoverFragment).performClick()
    assertTrue("discover", waitUntil { activity.supportFragmentManager.findOf(DiscoverFragment::class.java) != null })
    return activity.supportFragmentManager.findOf(DiscoverFragment::class.java)!!
}

/** Opens a travel page the way the Discover tab's items do: its travel deep link. */
fun AppTest.openFromDiscover(activity: FragmentActivity, page: Class<*>, arguments: Map<String, Any?> = emptyMap()) {
    val discover = openDiscoverTab(activity)
    DeepLinkNavigator.navigateToDeepLink(fragment = discover, parentRoute = "travel", destinationClass = page, arguments = arguments)
    waitUntil(300) { false }
}

/** The device in central Tokyo (a destination of the stand-in's data), its location allowed. */
fun deviceInTokyo() {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    val locations = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
    locations.setLocationEnabled(true)
    locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 35.6812; longitude = 139.7671; time = System.currentTimeMillis() })
}

/** From the main page to Profile > Bookmarks, once its summary cards show. */
fun AppTest.openBookmarks(activity: Activity) {
    openProfileTab(activity)
    tapWhenShown(activity, R.id.tv_bookmarks, "bookmarks row")
    assertTrue("summary cards", waitUntil { activity.rows(R.id.rv_bookmarks) > 0 })
}

/**
 * From the main page: Discover's things-to-do landing item opens the questionnaire, the first label of each question
 * is picked and confirmed; returns once the shortlist shows its first recommendation.
 */
fun AppTest.answerQuestionnaire(activity: FragmentActivity) {
    openDiscoverTab(activity)
    assertTrue("things to do", waitUntil { activity.rows(R.id.rv_things_to_do) > 0 })
    // The landing item is the row's last entry.
    val row = activity.shown<RecyclerView>(R.id.rv_things_to_do)!!
    row.scrollToPosition(row.adapter!!.itemCount - 1)
    assertTrue("landing item", waitUntil { row.findViewHolderForAdapterPosition(row.adapter!!.itemCount - 1) != null })
    tap(row.findViewHolderForAdapterPosition(row.adapter!!.itemCount - 1)!!.itemView)
    assertTrue("questions", waitUntil { (activity.shown<ViewGroup>(R.id.ll_layout)?.childCount ?: 0) > 0 })
    val questions = activity.shown<ViewGroup>(R.id.ll_layout)!!
    for (i in 0 until questions.childCount) {
        val labels = questions.getChildAt(i).findViewById<ViewGroup>(R.id.label_layout)
        tap(labels.getChildAt(0))
    }
    pressWhenShown(activity, R.id.pbw_confirm, "confirm")
    assertTrue("first recommendation", waitUntil { shortlistCard(activity) != null })
}

/** The recommendation shown in the shortlist area (its container's first child is the area's own view). */
fun shortlistCard(activity: Activity): View? = activity.shown<ViewGroup>(R.id.fl_shortlist)?.let { if (it.childCount > 1) it.getChildAt(it.childCount - 1) else null }
