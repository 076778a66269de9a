package com.brirevio.nomad.mobile.android.sms

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.rows
import com.brirevio.nomad.mobile.android.shown
import org.junit.Assert.assertTrue
import org.junit.Test

/** A number whose plan has ended keeps its conversations on the backend; its inbox lists them and a
 *  conversation shows its archived messages, read-only. */
class ArchiveTest : SmsAppTest() {
    @Test
    fun anExpiredNumbersArchivedChatShowsItsHistory() {
        val phone = buyNumber(signedIn("archive@example.com"))
        backend.phones.receiveSms(phone, "+15550199999", "Your code is 4321")
        endsIn(phone, -3600_000L)
        val activity = openTab(R.id.smsFragment)
        assertTrue(waitUntil { activity.rows(R.id.rv_conversion) == 1 })
        assertTrue(waitUntil { activity.shown<RecyclerView>(R.id.rv_conversion)!!.getChildAt(0)?.performClick() == true })
        assertTrue(waitUntil { activity.destination() == R.id.conversationFragment })
        assertTrue(waitUntil { "Your code is 4321" in texts(activity.window.decorView) })
        assertTrue("an expired number's chat takes no reply", activity.shown<View>(R.id.clt_input_box) == null)
    }
}
