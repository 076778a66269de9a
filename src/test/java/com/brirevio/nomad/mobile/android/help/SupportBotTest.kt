/*
 * Shows the support bot opening from an eSIM's general detail when the zendesk_bot toggle is on.
 * The toggle JSON goes into the served remote-config map before sign-in and launch. The bought
 * eSIM's ICCID is then marked as having no usage data so its Manage row opens the general detail.
 * From there the test taps the bot link, confirms the prepare page and expects exactly one Zendesk
 * conversation.
 */
package com.brirevio.nomad.mobile.android.help

import com.brirevio.nomad.mobile.android.tap
import com.brirevio.nomad.mobile.android.shown
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brirevio.nomad.mobile.android.AppTest
import com.brirevio.nomad.mobile.android.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import zendesk.android.Zendesk

/** With the zendesk_bot toggle on, an eSIM's (general) detail leads to the support bot's conversation. */
class SupportBotTest : AppTest() {
    @Test
    fun theBotOpensFromAnESimsDetailWhenTheToggleIsOn() {
        FirebaseRemoteConfig.served["prod_feature_toggle_android"] = """{"zendesk_bot":true}"""
        val token = signedIn("bot@example.com")
        // The bot's entry sits on the general detail, which an eSIM without usage data opens.
        val orderId = boughtESim(token)
        // The order id from boughtESim is turned into its ICCID through the backend's order map,
        // which setNoUsageData is keyed on.
        backend.orders.setNoUsageData(backend.orders.orders[orderId]!!.iccid, true)
        val activity = launch().get()
        assertTrue("main page", waitUntil { activity.findViewById<BottomNavigationView?>(R.id.bnv) != null })
        activity.findViewById<BottomNavigationView>(R.id.bnv).findViewById<View>(R.id.manageFragment).performClick()
        val list = { activity.shown<RecyclerView>(R.id.rv_esim_list) }
        assertTrue("Manage list", waitUntil { list()?.findViewHolderForAdapterPosition(0) != null })
        list()!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The destination alone is not enough, because the tap below needs the chat-bot link to be
        // on screen as well.
        assertTrue(activity.where(), waitUntil {
            activity.destination() == R.id.eSimGeneralDetailFragment && activity.shown<View>(R.id.btn_link_chat_bot) != null
        })
        assertTrue(tap(activity.shown(R.id.btn_link_chat_bot)!!))
        assertTrue(activity.where(), waitUntil { activity.destination() == R.id.chatbotPrepareFragment })
        tapButton(activity.shown(R.id.confirm_btn)!!)
        assertTrue("conversation", waitUntil { Zendesk.instance.conversations.isNotEmpty() })
        // The wait proves there is at least one conversation; this makes it exactly one, so a
        // second start would fail.
        assertEquals(1, Zendesk.instance.conversations.size)
    }

    /**
     * Clicks the first view in the tree that has listeners, depth-first, and returns false when
     * none does.
     */
    private fun tap(v: View): Boolean {
        if (v.hasOnClickListeners()) return v.performClick()
        if (v is ViewGroup) for (i in 0 until v.childCount) if (tap(v.getChildAt(i))) return true
        return false
    }
}
