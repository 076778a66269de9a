/*
 * Gives one account seven purchases before launch, then walks the Manage tab's Current list
 * through paging, a refresh and the Past list. The counts follow from four eSIMs a page. There are
 * five live eSIMs (one active, one active with 1.5 GB used, three not yet active), one eSIM
 * activated and then expired, and one virtual number.
 */
package com.brirevio.nomad.mobile.android.esim

import app.esim.wallet.OrderManageAdapter
import com.brirevio.nomad.mobile.android.AppTest
import com.brirevio.nomad.mobile.android.domain.model.GroupedESimModel
import com.brirevio.nomad.mobile.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import com.scwang.smart.refresh.layout.constant.RefreshState

/** My eSIMs and numbers, current and past, with paging and refresh. */
class ESimListTest : AppTest() {
    @Test
    fun currentAndPastPlansPageAndRefresh() {
        val token = signedIn("lists@example.com")
        // five live eSIMs in different states (the list asks for four a page), one expired, one number
        val (activeJp, _) = boughtESim(token, "jp-1gb-7d", "JP")
        activated(token, activeJp)
        val (usedKr, usedKrIccid) = boughtESim(token, "kr-5gb-30d", "KR")
        activated(token, usedKr)
        backend.orders.useData(usedKrIccid, 1.5)
        boughtESim(token, "us-1gb-7d", "US")
        boughtESim(token, "fr-3gb-15d", "FR")
        boughtESim(token, "asia-3gb-15d", "JP")
        val (expired, _) = boughtESim(token, "th-3gb-15d", "TH")
        activated(token, expired)
        backend.orders.expirePlan(expired)
        boughtNumber(token)

        val activity = launch().get()
        openManageTab(activity, atLeast = 5)
        // Four of the five live eSIMs plus the number make five rows, and the expired eSIM is not
        // listed under Current.
        assertEquals("first page: four eSIMs and the number", 5, activity.planCount())

        activity.plansRefresh().autoLoadMore()
        // Loading more adds only the fifth live eSIM, so 5 + 1 = 6.
        assertTrue("next page brings the fifth eSIM", waitUntil { activity.planCount() == 6 })

        // This eSIM is bought after the list has loaded, so only a fresh load can show it.
        val (_, newIccid) = boughtESim(token, "kr-1gb-7d", "KR")
        // The refresh starts only after the load-more has settled, since autoRefresh must return
        // true.
        assertTrue("list settled", waitUntil { activity.plansRefresh().state == RefreshState.None })
        assertTrue(activity.plansRefresh().autoRefresh())
        // a refresh starts again from the first page, where the newest eSIM now leads
        assertTrue("refresh shows the new eSIM", waitUntil {
            (activity.plansList()?.adapter as? OrderManageAdapter)?.items?.any { (it as? GroupedESimModel)?.eSimModel?.iccid == newIccid } == true
        })
        // After the refresh the list is back to one page, four eSIMs and the number, now led by
        // the new eSIM.
        assertEquals(5, activity.planCount())

        openPastPlans(activity)
        // Past holds just the one expired eSIM.
        assertEquals("the expired eSIM is under Past", 1, activity.planCount())
        assertTrue(texts(activity.plansList()!!).contains(activity.getString(R.string.esim_status_expired)))
    }
}
