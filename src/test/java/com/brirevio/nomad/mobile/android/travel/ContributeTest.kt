package com.brirevio.nomad.mobile.android.travel

import com.brirevio.nomad.mobile.android.shown
import android.view.View
import android.widget.EditText
import androidx.navigation.fragment.findNavController
import com.brirevio.nomad.mobile.android.AppTest
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.travel.detail.PlaceDetailFragment
import app.nav.args.ActionPlaceDetailFragmentToUserSayAddFragment
import org.junit.Assert.assertTrue
import org.junit.Test

/** J34: a comment on a place is sent from the add page, which then closes. */
class ContributeTest : AppTest() {
    @Test
    fun commentIsSent() {
        signedIn("contribute@example.com")
        val activity = launch().get()
        val placeId = placeIds().first()
        openFromDiscover(activity, PlaceDetailFragment::class.java, mapOf("placeId" to placeId))
        assertTrue("place", waitUntil { activity.supportFragmentManager.findOf(PlaceDetailFragment::class.java) != null })
        // The place page's add-comment action (PlaceDetailAddClickListener's; no view of the page registers that listener yet).
        activity.supportFragmentManager.findOf(PlaceDetailFragment::class.java)!!.findNavController()
            .navigate(ActionPlaceDetailFragmentToUserSayAddFragment(placeId, "comments", true))
        assertTrue("add page", waitUntil { activity.shown<EditText>(R.id.edt_message) != null })
        activity.shown<EditText>(R.id.edt_message)!!.setText("Lovely place, worth the queue.")
        pressWhenShown(activity, R.id.pbw_confirm, "send")
        assertTrue("sent and closed", waitUntil { activity.shown<View>(R.id.edt_message) == null })
    }
}
