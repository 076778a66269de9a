package com.brirevio.nomad.mobile.android.esim

import com.brirevio.nomad.mobile.android.call
import com.brirevio.nomad.mobile.android.shown
import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brirevio.nomad.mobile.android.AppTest
import com.brirevio.nomad.mobile.android.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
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
 * Steps the eSIM job tests share. What the user owns is bought through the stand-in backend's own order endpoints
 * (as the checkout does) before the app starts; the app is then driven as a user would: Manage tab, list, detail, ...
 */

/** An eSIM bought with [planId] for [country], paid and fulfilled (plan not yet active): (order id, iccid). */
fun boughtESim(token: String, planId: String, country: String): Pair<String, String> {
    val id = call(token, "/api/v1/order/create_order",
        """{"plan_id":"$planId","country":"$country","device":{"id":"pixel-6-test"}}""")["id"]!!.jsonPrimitive.content
    AppTest.backend.orders.completeOrder(id)
    return id to AppTest.backend.orders.orders[id]!!.iccid
}

/** The plan of [orderId] started (as the app's Activate does). */
fun activated(token: String, orderId: String) {
    call(token, "/api/v1/order/activate_order", """{"order_id":"$orderId"}""")
}

/** A virtual number bought with [planId]: its phone number. */
fun boughtNumber(token: String, planId: String = "num-us-30d"): String {
    val id = call(token, "/api/v1/phone_number/create_order", """{"plan_id":"$planId"}""")["id"]!!.jsonPrimitive.content
    return AppTest.backend.phones.orders[id]!!.iccid
}

/** The shown eSIM/number list (Current or Past). */
fun Activity.plansList(): RecyclerView? = shown(R.id.rv_esim_list)

/** The pull-to-refresh (and load-more) around the shown list. */
fun Activity.plansRefresh(): SmartRefreshLayout =
    generateSequence(plansList()!!.parent) { it.parent }.filterIsInstance<SmartRefreshLayout>().first()

fun Activity.planCount(): Int = plansList()?.adapter?.itemCount ?: 0

/** From the main page (after the splash) to the Manage tab, until its list holds [atLeast] rows. */
fun AppTest.openManageTab(activity: Activity, atLeast: Int = 1) {
    assertTrue("main page", waitUntil { activity.findViewById<BottomNavigationView?>(R.id.bnv) != null })
    activity.findViewById<BottomNavigationView>(R.id.bnv).selectedItemId = R.id.manageFragment
    assertTrue("Manage list", waitUntil { activity.planCount() >= atLeast })
}

/** The Past plans half of the Manage tab. */
fun AppTest.openPastPlans(activity: Activity, atLeast: Int = 1) {
    assertTrue("Past tab", waitUntil { activity.shown<View>(R.id.tv_label_end) != null })
    activity.shown<View>(R.id.tv_label_end)!!.performClick()
    assertTrue("Past list", waitUntil { activity.planCount() >= atLeast })
}

/** Taps row [position] of the shown list (scrolled to it first). */
fun AppTest.openRow(activity: Activity, position: Int) {
    val list = activity.plansList()!!
    list.scrollToPosition(position)
    assertTrue("row $position", waitUntil { list.findViewHolderForAdapterPosition(position) != null })
    list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
}

/** The eSIM detail page, once its state is shown. */
fun AppTest.awaitDetail(activity: Activity): Boolean =
    waitUntil { activity.shown<android.widget.TextView>(R.id.tv_status)?.text?.isNotBlank() == true }

/** Signed in as [email] with a Japan eSIM whose plan has run out, the app launched on that eSIM's detail page. */
fun AppTest.expiredESimDetail(email: String): Activity {
    val token = signedIn(email)
    val (order, _) = boughtESim(token, "jp-1gb-7d", "JP")
    activated(token, order)
    AppTest.backend.orders.expirePlan(order)
    val activity = launch().get()
    openManageTab(activity, atLeast = 0)
    openPastPlans(activity)
    openRow(activity, 0)
    assertTrue("detail", awaitDetail(activity))
    return activity
}
