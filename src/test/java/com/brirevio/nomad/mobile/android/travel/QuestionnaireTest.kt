/*
 * Both tests sign in, place the device in Tokyo and answer the questionnaire to reach the
 * shortlist, then read its front card through shortlistCard. The first test checks pin and swipe
 * by a change of title on that card, and checks the bookmark against the backend's saved list. The
 * second parses the card's distance label.
 */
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
 * Discover's things-to-do landing item opens the questionnaire; the answers lead to the shortlist, where the
 * user pins the first recommendation, saves the next and swipes that one away (reject) for another.
 */
class QuestionnaireTest : AppTest() {
    @Test
    fun answersLeadToShortlistToPinSaveReject() {
        val token = signedIn("recommend@example.com")
        deviceInTokyo()
        val activity = launch().get()
        answerQuestionnaire(activity)
        // The front card's title is kept, so a new title later shows the pin moved the shortlist
        // on.
        val first = shortlistCard(activity)!!.findViewById<TextView>(R.id.tv_title).text.toString()
        tapWhenShown(activity, R.id.iv_pin, "pin")
        // More than one child in fl_pinned means a pinned card was added. The front card must also
        // carry a different, non-null title.
        assertTrue("pinned, next shown", waitUntil { (activity.shown<ViewGroup>(R.id.fl_pinned)?.childCount ?: 0) > 1 && shortlistCard(activity)?.findViewById<TextView>(R.id.tv_title)?.text?.toString().let { it != null && it != first } })
        val next = shortlistCard(activity)!!
        val nextTitle = next.findViewById<TextView>(R.id.tv_title).text.toString()
        tap(next.findViewById<View>(R.id.iv_bookmark))
        assertTrue("saved", waitUntil { saved(token).contains(nextTitle) })
        val swipe = next.findViewById<View>(R.id.iv_background)
        // Down at x=600 and up at x=100, 50 ms later, makes a 500-pixel leftward swipe with no
        // move events between.
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 600f, 300f, 0))
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100f, 300f, 0))
        // The swiped card's title must give way to another, non-null one.
        assertTrue("rejected, another shown", waitUntil { shortlistCard(activity)?.findViewById<TextView>(R.id.tv_title)?.text?.toString().let { it != null && it != nextTitle } })
    }

    /** The recommendations are made around the user: from Tokyo, a place in Tokyo a few km away. */
    @Test
    fun recommendationsAreNearTheUser() {
        signedIn("nearby@example.com")
        deviceInTokyo()
        val activity = launch().get()
        answerQuestionnaire(activity)
        val distance = shortlistCard(activity)!!.findViewById<TextView>(R.id.tv_distance).text.toString()
        // The number before the first space is taken, and a decimal comma becomes a point, so "3,2
        // km" reads as 3.2, which must be under 20.
        assertTrue("$distance away", distance.substringBefore(" ").replace(',', '.').toDouble() < 20)
    }

    /**
     * The titles of the user's saved bookmarks, read from the backend's items list.
     */
    private fun saved(token: String): List<String> =
        call(token, "/api/v1/travel/bookmarks/get_bookmarks", """{"type":"saved"}""")["items"]!!.jsonArray.map { it.jsonObject["title"]!!.jsonPrimitive.content }
}
