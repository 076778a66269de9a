package com.brirevio.nomad.mobile.android.esim

import com.brirevio.nomad.mobile.android.tap
import com.brirevio.nomad.mobile.android.shown
import android.telephony.euicc.EuiccManager
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import app.checkout.order.ActionToAddESimNowChoose
import com.brirevio.nomad.mobile.android.AppTest
import com.brirevio.nomad.mobile.android.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.Orders

/**
 * Install the eSIM directly on this phone: "Install on this phone" downloads the profile through Android's
 * EuiccManager (the phone's eUICC: [ShadowEuiccDownload]) and the success page follows.
 *
 * The install choice opens at the end of a checkout for a provider that supports direct install; the stand-in's
 * catalogue has no such plan and the checkout's own test covers paying, so this test opens the choice as the
 * checkout's order-success step does (same destination and arguments) after the main page is up.
 */
@Config(shadows = [ShadowEuiccDownload::class])
class DirectInstallTest : AppTest() {
    @Test
    fun installOnThisPhoneDownloadsTheProfile() {
        val token = signedIn("direct@example.com")
        val (order, iccid) = boughtESim(token, "jp-1gb-7d", "JP")
        listOf(RuntimeEnvironment.getApplication().getSystemService(EuiccManager::class.java))
            .forEach { shadowOf(it).setIsEnabled(true) }
        ShadowEuiccDownload.downloads.clear()

        val activity = launch().get()
        assertTrue("main page", waitUntil { activity.findViewById<BottomNavigationView?>(R.id.bnv) != null })
        val nav = ((activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        val bought: NavDirections = ActionToAddESimNowChoose(iccid).setOrderId(order).setProvider("ESIMGO")
        nav.navigate(R.id.addESimNowChooseFragment, bought.arguments)
        assertTrue("install choice", waitUntil { activity.shown<View>(R.id.secondary_button) != null })

        assertTrue(tap(activity.shown<View>(R.id.primary_button)!!))
        assertTrue("installed", waitUntil(15_000) { activity.shown<View>(R.id.tv_install_success_hint) != null })
        assertEquals(listOf("LPA:1\$${Orders.SMDP}\$${backend.orders.esims[iccid]!!.matchingId}"), ShadowEuiccDownload.downloads)
    }
}
