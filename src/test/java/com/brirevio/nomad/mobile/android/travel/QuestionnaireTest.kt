package com.brirevio.nomad.mobile.android.travel

import com.brirevio.nomad.mobile.android.tap
import com.brirevio.nomad.mobile.android.shown
import com.brirevio.nomad.mobile.android.rows
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brirevio.nomad.mobile.android.AppTest
import com.brirevio.nomad.mobile.android.R
import org.junit.Assert.assertTrue
import org.junit.Test

/** J32: Discover's things-to-do landing item opens the questionnaire; the answers lead to the shortlist. */
class QuestionnaireTest : AppTest() {
    @Test
    fun answersLeadToShortlist() {
        signedIn("recommend@example.com")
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
        assertTrue("shortlist", waitUntil { activity.shown<View>(R.id.ll_shortlist) != null || activity.shown<View>(R.id.ll_pinned) != null })
    }
}
