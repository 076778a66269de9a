package com.brirevio.nomad.mobile.android.travel

import com.brirevio.nomad.mobile.android.call
import com.brirevio.nomad.mobile.android.shown
import com.brirevio.nomad.mobile.android.tap
import com.brirevio.nomad.mobile.android.tapWhenShown
import android.Manifest
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.brirevio.nomad.mobile.android.AppTest
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.travel.detail.PlaceDetailFragment
import com.brirevio.nomad.mobile.android.awaitDialog
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.photos.DevicePhotos
import com.luck.picture.lib.R as PictureR

/** Contributions on a place's page: a like of what users say, the place saved, a comment with a photo. */
class ContributeTest : AppTest() {
    @Test
    fun likeWhatUsersSayAndSavePlace() {
        val token = signedIn("like@example.com")
        val activity = launch().get()
        openFromDiscover(activity, PlaceDetailFragment::class.java, mapOf("placeId" to "pl-tokyo-tower"))
        assertTrue("what users say", waitUntil { activity.shown<View>(R.id.iv_vote) != null })
        val votes = activity.shown<TextView>(R.id.tv_vote_count)!!.text.toString().toInt()
        tap(activity.shown<View>(R.id.iv_vote)!!)
        assertTrue("liked", waitUntil { activity.shown<TextView>(R.id.tv_vote_count)?.text?.toString() == "${votes + 1}" })
        tapWhenShown(activity, R.id.iv_travel_mark, "save")
        assertTrue("saved", waitUntil { call(token, "/api/v1/travel/get_bookmarks_summary", "{}")["saved_places"]?.jsonPrimitive?.int == 1 })
    }

    /** A comment with a photo from the device's library: the photo goes to the upload address, then the comment. */
    @Test
    fun commentWithPhotoIsSent() {
        val token = signedIn("contribute@example.com")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        Robolectric.setupContentProvider(DevicePhotos::class.java, "media")
        val activity = launch().get()
        openFromDiscover(activity, PlaceDetailFragment::class.java, mapOf("placeId" to "pl-ramen-shibuya"))
        // Nobody has commented on this place yet: its comments section offers to add one.
        pressWhenShown(activity, R.id.pb_add_new, "add comment")
        assertTrue("add page", waitUntil { activity.shown<EditText>(R.id.edt_message) != null })
        activity.shown<EditText>(R.id.edt_message)!!.setText("Lovely place, worth the queue.")
        // The photo grid's empty cell adds a photo.
        tapWhenShown(activity, R.id.iv_photo, "add photo")
        tap(awaitDialog()!!.findViewById(R.id.sb_negative))
        // The picker library's album page, started by the app, lists the device's photos.
        assertTrue("picker", waitUntil { shadowOf(activity).peekNextStartedActivity() != null })
        val picker = Robolectric.buildActivity(PictureSelectorSupporterActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val grid = { picker.shown<RecyclerView>(PictureR.id.recycler) }
        assertTrue("device photos", waitUntil { grid()?.children?.any { it.findViewById<View>(PictureR.id.btnCheck) != null } == true })
        // The picker ignores a second tap within its double-tap interval.
        waitUntil(800) { false }
        tap(grid()!!.children.first { it.findViewById<View>(PictureR.id.btnCheck) != null }.findViewById(PictureR.id.btnCheck))
        waitUntil(800) { false }
        tap(picker.findViewById(PictureR.id.ps_complete_select))
        assertTrue("photo picked", waitUntil { picker.isFinishing })
        // Robolectric opens a provider's file through a descriptor this JVM keeps closed: the picked photo's file is
        // handed to the app's content resolver as a stream.
        shadowOf(activity.contentResolver).registerInputStream(Uri.parse("content://media/external/images/media/1"), DevicePhotos.photoFile(activity).inputStream())
        pressWhenShown(activity, R.id.pbw_confirm, "send")
        assertTrue("sent and closed", waitUntil { activity.shown<View>(R.id.edt_message) == null })
        val photos = call(token, "/api/v1/travel/bookmarks/get_comments", "{}")["comments"]!!.jsonArray.single().jsonObject["photos"]!!.jsonArray
        assertEquals(1, photos.size)
        assertEquals(1, backend.uploads.size)
    }
}
