/*
 * Opens MainActivity from VIEW intents whose URI query names a page. The first test launches on an
 * unknown page and checks the app settles on the main page's shop tab with
 * GlobalViewModel.deepLink empty. It then sends every known page through newIntent on the same
 * controller, each with its own arrival check. The second test clears the stored session so that a
 * page needing sign-in lands on the welcome page, while the view model keeps the link.
 */
package com.brirevio.nomad.mobile.android.links

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import app.global.GlobalViewModel
import app.user2.UserRepository
import com.brirevio.nomad.mobile.android.AppTest
import com.brirevio.nomad.mobile.android.MainActivity
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.esim.boughtESim
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import zendesk.support.Support

/** The app opened from a link goes to the page the link names (each branch of the link router once). */
class LinksTest : AppTest() {
    /**
     * The query is appended as given, so callers encode values themselves, as the web case does
     * with Uri.encode.
     */
    private fun link(query: String) = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app-links.example/universal-link?$query"))

    @Test
    fun eachLinkOpensThePageItNamesAndAnUnknownOneLeavesTheMainPage() {
        val token = signedIn("links@example.com")
        val iccid = boughtESim(token, "jp-3gb-15d", "JP").second
        val controller = Robolectric.buildActivity(MainActivity::class.java, link("page=nowhere")).setup()
        val activity = controller.get()
        val nav = { activity.findNavController(R.id.nav_host_fragment).currentDestination?.id }
        val tab = { activity.findViewById<BottomNavigationView?>(R.id.bnv)?.selectedItemId }
        val global = ViewModelProvider(activity)[GlobalViewModel::class.java]
        assertTrue("main page", waitUntil { nav() == R.id.mainPageFragment && tab() == R.id.shopFragment })
        // Always false, so this just lets a second pass. A late navigation from the unknown link
        // would show up in the check that follows.
        waitUntil(1000) { false }
        assertEquals(R.id.mainPageFragment, nav())
        assertNull("the unknown link is dropped", global.deepLink.value)

        // Each case holds a query and a predicate, because some pages are tabs or view-model
        // states rather than destinations. For example, shop_regional_plan expects mutableStatus 2
        // and shop_home expects 1. Each case starts from wherever the previous one left the app.
        for ((query, arrived) in listOf<Pair<String, () -> Boolean>>(
            "page=promo" to { nav() == R.id.promosFragment },
            "page=referral" to { nav() == R.id.referralFragment },
            "page=credits" to { nav() == R.id.creditsFragment },
            "page=wallet_detail&iccid=$iccid" to { nav() == R.id.eSimDetailFragment },
            "page=country&code=JP" to { nav() == R.id.planSelectFragment },
            "page=inbox" to { nav() == R.id.mainPageFragment && tab() == R.id.smsFragment },
            "page=shop_regional_plan" to { tab() == R.id.shopFragment && global.mutableStatus.value == 2 },
            "page=support_ticket&ticket_id=T-7" to { Support.shownPages.lastOrNull() == "request/T-7" },
            "page=region&name=Europe" to { nav() == R.id.planSelectFragment },
            "page=web&url=" + Uri.encode(backend.baseUrl + "/help") to { nav() == R.id.webFragment },
            "page=shop_home" to { nav() == R.id.mainPageFragment && global.mutableStatus.value == 1 },
            "page=welcome&code=4005&message=Signed%20out" to { nav() == R.id.welcomeFragment },
        )) {
            // Delivers the link to the running activity rather than building a new one.
            controller.newIntent(link(query))
            assertTrue(query, waitUntil { arrived() })
        }
    }

    @Test
    fun aLinkToAPageThatNeedsSignInOpensSignInAndKeepsTheLink() {
        runBlocking { UserRepository().clear() } // signed out (the process keeps another test's session)
        val activity = Robolectric.buildActivity(MainActivity::class.java, link("page=credits")).setup().get()
        assertTrue(waitUntil { activity.findNavController(R.id.nav_host_fragment).currentDestination?.id == R.id.welcomeFragment })
        // The pending link is still in the view model, so getQueryParameter("page") on it reads
        // "credits".
        assertEquals("credits", ViewModelProvider(activity)[GlobalViewModel::class.java].deepLink.value?.getQueryParameter("page"))
    }
}
