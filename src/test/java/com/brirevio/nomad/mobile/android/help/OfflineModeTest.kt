/*
 * Checks that plans cached while online are reachable offline. The test first drives the app
 * online: opening the Manage tab must leave a value under "offlineDataPlans". It then relaunches
 * against a local socket that accepts connections but never replies, so the splash check can only
 * time out into the offline page. From there it walks to the plan list, the instructions and back,
 * then points the API base at the backend again and expects retry to reach the main page. The
 * "nomad.api.base" property is process-wide, so the finally block restores it and closes the
 * socket even when an assertion fails.
 */
package com.brirevio.nomad.mobile.android.help

import com.brirevio.nomad.mobile.android.tap
import com.brirevio.nomad.mobile.android.shown
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.kvstore.KVVisitor
import com.brirevio.nomad.mobile.android.AppTest
import com.brirevio.nomad.mobile.android.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.InetAddress
import java.net.ServerSocket

/**
 * The plans the app cached while online are listed, with their instructions, when the splash's check times out
 * (a server on this machine that takes connections and never answers); the retry leads back online.
 */
class OfflineModeTest : AppTest() {
    @Test
    fun aSplashTimeoutWithCachedPlansOpensOfflineModeUntilTheNetworkIsBack() {
        val token = signedIn("offline@example.com")
        boughtESim(token)
        val online = launch()
        assertTrue("main page", waitUntil { online.get().findViewById<BottomNavigationView?>(R.id.bnv) != null })
        online.get().findViewById<BottomNavigationView>(R.id.bnv).findViewById<View>(R.id.manageFragment).performClick()
        // The offline half depends on this cache, so the online activity is torn down only once
        // more than two characters are stored under the key.
        assertTrue("cache", waitUntil { runBlocking { KVVisitor.getString("offlineDataPlans") }.orEmpty().length > 2 })
        online.pause().stop().destroy()

        // Port 0 lets the system pick a free port, and binding to loopback keeps it local. Nothing
        // ever calls accept, so connections queue and no response comes.
        val silent = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
        System.setProperty("nomad.api.base", "http://localhost:${silent.localPort}")
        try {
            val activity = launch().get()
            // The long wait leaves room for the splash's own timeout to run out before the offline
            // page appears.
            assertTrue(activity.where(), waitUntil(60_000) { activity.destination() == R.id.offlinePageFragment })
            assertTrue(tap(activity.shown(R.id.sb_continue)!!))
            val list = { activity.shown<RecyclerView>(R.id.recycler_view) }
            // Waiting for the holder at adapter position 1 both proves the list is laid out and
            // gets the row tapped next.
            assertTrue(activity.where(), waitUntil { list()?.findViewHolderForAdapterPosition(1) != null })
            assertTrue(tap(list()!!.findViewHolderForAdapterPosition(1)!!.itemView))
            assertTrue(activity.where(), waitUntil { activity.destination() == R.id.offlineInstructionsFragment })
            activity.onBackPressedDispatcher.onBackPressed()
            assertTrue(activity.where(), waitUntil { activity.destination() == R.id.offlineDataPlansFragment })

            // The property is switched before the retry tap, so the retried check reaches the live
            // backend and can lead back online.
            System.setProperty("nomad.api.base", backend.baseUrl)
            tapButton(activity.shown(R.id.retry_button)!!)
            assertTrue(activity.where(), waitUntil { activity.destination() == R.id.mainPageFragment })
        } finally {
            System.setProperty("nomad.api.base", backend.baseUrl)
            silent.close()
        }
    }

    /**
     * Depth-first search for the first view that has click listeners. It returns performClick's
     * result for that view, or false when no view in the tree listens.
     */
    private fun tap(v: View): Boolean {
        if (v.hasOnClickListeners()) return v.performClick()
        if (v is ViewGroup) for (i in 0 until v.childCount) if (tap(v.getChildAt(i))) return true
        return false
    }
}
