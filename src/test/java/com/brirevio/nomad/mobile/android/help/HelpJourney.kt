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
