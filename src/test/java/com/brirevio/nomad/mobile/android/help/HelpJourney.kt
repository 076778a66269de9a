package com.brirevio.nomad.mobile.android.help

import com.brirevio.nomad.mobile.android.call
import com.brirevio.nomad.mobile.android.shown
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

/** An eSIM bought with [planId] for [country] as the checkout does, paid and fulfilled: its order id. */
fun boughtESim(token: String, planId: String = "jp-1gb-7d", country: String = "JP"): String {
    val id = call(token, "/api/v1/order/create_order",
        """{"plan_id":"$planId","country":"$country","device":{"id":"pixel-6-test"}}""")["id"].toString().trim('"')
    AppTest.backend.orders.completeOrder(id)
    return id
}

/** Taps a PrimaryButton where its listener sits (its inner tv_content). */
fun tapButton(button: View) = button.findViewById<View>(R.id.tv_content).performClick()
