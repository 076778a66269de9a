package com.brirevio.nomad.mobile.android.travel

import com.brirevio.nomad.mobile.android.call
import com.brirevio.nomad.mobile.android.tap
import com.brirevio.nomad.mobile.android.tapWhenShown
import com.brirevio.nomad.mobile.android.shown
import com.brirevio.nomad.mobile.android.rows
import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brirevio.nomad.mobile.android.AppTest
import com.brirevio.nomad.mobile.android.R
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * J32: Discover's things-to-do landing item opens the questionnaire; the answers lead to the shortlist, where the
 * user pins the first recommendation, saves the next and swipes that one away (reject) for another.
 */
class QuestionnaireTest : AppTest() {
    @Test
    fun answersLeadToShortlistToPinSaveReject() {
        val token = signedIn("recommend@example.com")
        deviceInTokyo()
        val activity = launch().get()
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
        assertTrue("first recommendation", waitUntil { current(activity) != null })
        val first = current(activity)!!.findViewById<TextView>(R.id.tv_title).text.toString()
        tapWhenShown(activity, R.id.iv_pin, "pin")
        assertTrue("pinned, next shown", waitUntil { (activity.shown<ViewGroup>(R.id.fl_pinned)?.childCount ?: 0) > 1 && current(activity)?.findViewById<TextView>(R.id.tv_title)?.text?.toString().let { it != null && it != first } })
        val next = current(activity)!!
        val nextTitle = next.findViewById<TextView>(R.id.tv_title).text.toString()
        tap(next.findViewById<View>(R.id.iv_bookmark))
        assertTrue("saved", waitUntil { saved(token).contains(nextTitle) })
        val swipe = next.findViewById<View>(R.id.iv_background)
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 600f, 300f, 0))
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100f, 300f, 0))
        assertTrue("rejected, another shown", waitUntil { current(activity)?.findViewById<TextView>(R.id.tv_title)?.text?.toString().let { it != null && it != nextTitle } })
    }

    /** The recommendation shown in the shortlist area (its container's first child is the area's own view). */
    private fun current(activity: Activity): View? = activity.shown<ViewGroup>(R.id.fl_shortlist)?.let { if (it.childCount > 1) it.getChildAt(it.childCount - 1) else null }

    private fun saved(token: String): List<String> =
        call(token, "/api/v1/travel/bookmarks/get_bookmarks", """{"type":"saved"}""")["items"]!!.jsonArray.map { it.jsonObject["title"]!!.jsonPrimitive.content }
}
