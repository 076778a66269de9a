/*
 * Each test signs in, or saves tokens for an account created directly on the backend, then opens
 * the account page and taps one field's row. It drives that field's editor and reads success from
 * the backend account, through field(email, key) or the account's own properties, not from the
 * screen. The editors confirm through different ids: confirm_btn for most, confirm_button for the
 * nickname and pbw_confirm for the avatar page. The photo test registers a content provider and
 * bytes for a URI, grants the media permissions, and answers the picker's activity result itself.
 */
package com.brirevio.nomad.mobile.android.profile

import com.brirevio.nomad.mobile.android.tap
import com.brirevio.nomad.mobile.android.shown
import com.brirevio.nomad.mobile.android.rows
import com.brirevio.nomad.mobile.android.tapWhenShown
import com.brirevio.nomad.mobile.android.awaitDialog
import com.brirevio.nomad.mobile.android.AppTest
import com.brirevio.nomad.mobile.android.R
import android.view.View
import android.widget.TextView
import app.user2.UserRepository
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Edit my account, from Profile > avatar: each field's editor saves to the profile. */
class EditAccountTest : AppTest() {
    @Test
    fun wrongCurrentPasswordShowsTheMessage() {
        signedIn("password@example.com")
        val activity = launch().get()
        openAccountPage(activity)
        tapWhenShown(activity, R.id.ctl_password, "password row")

        assertTrue("password page", waitUntil { activity.shown<TextInputLayout>(R.id.til_password) != null })
        // Deliberately wrong; any non-blank text in tv_error passes.
        type(activity, R.id.til_password, "NotMyPassw0rd")
        confirm(activity, R.id.confirm_btn)
        assertTrue("the app's message", waitUntil {
            activity.shown<android.widget.TextView>(R.id.tv_error)?.text?.isNotBlank() == true
        })
    }

    @Test
    fun passwordIsChangedAfterTheCurrentOneIsConfirmed() {
        val email = "newpassword@example.com"
        signedIn(email)
        val activity = launch().get()
        openAccountPage(activity)
        tapWhenShown(activity, R.id.ctl_password, "password row")
        // The test relies on "Passw0rd!" being the current password of the account signedIn made,
        // since the new-password fields appear only once it is accepted.
        type(activity, R.id.til_password, "Passw0rd!")
        confirm(activity, R.id.confirm_btn)
        type(activity, R.id.til_new_password, "N3wPassw0rd")
        type(activity, R.id.til_confirm_password, "N3wPassw0rd")
        confirm(activity, R.id.confirm_btn)
        // Read straight from the backend account, so it holds only once the change was saved
        // there.
        assertTrue("new password saved", waitUntil { account(email).password == "N3wPassw0rd" })
    }

    @Test
    fun firstNameIsSaved() {
        val email = "name@example.com"
        signedIn(email)
        account(email).fields["phone_number"] = JsonPrimitive("+15550100") // the name editor saves for users with a phone number
        val activity = launch().get()
        openAccountPage(activity)
        tapWhenShown(activity, R.id.ctl_first_name, "first name row")
        type(activity, R.id.til_name, "Ada")
        confirm(activity, R.id.confirm_btn)
        assertTrue("first name saved", waitUntil { field(email, "first_name") == "Ada" })
    }

    @Test
    fun nicknameIsSaved() {
        val email = "nickname@example.com"
        signedIn(email)
        val activity = launch().get()
        openAccountPage(activity)
        tapWhenShown(activity, R.id.ctl_nickname, "nickname row")
        type(activity, R.id.nickname_layout, "Wanderer")
        confirm(activity, R.id.confirm_button)
        assertTrue("nickname saved", waitUntil { field(email, "nickname") == "Wanderer" })
        assertTrue("back on the account page", waitUntil { activity.text(R.id.tv_nickname_value) == "Wanderer" })
    }

    @Test
    fun phoneNumberIsSaved() {
        val email = "phone@example.com"
        signedIn(email)
        val activity = launch().get()
        openAccountPage(activity)
        tapWhenShown(activity, R.id.ctl_phone_number, "phone row")
        type(activity, R.id.til_phone_number, "+15550123")
        confirm(activity, R.id.confirm_btn)
        assertTrue("phone saved", waitUntil { field(email, "phone_number") == "+15550123" })
    }

    @Test
    fun homeLocationIsAStateOfACountry() {
        val email = "home@example.com"
        signedIn(email)
        val activity = launch().get()
        openAccountPage(activity)
        tapWhenShown(activity, R.id.ctl_area, "home location row")
        // Taps the first row whose texts contain the given text; first throws
        // NoSuchElementException when no row matches.
        fun tapRow(text: String) {
            assertTrue(text, waitUntil { activity.rows(R.id.rv_country) > 0 })
            val at = (0 until activity.rows(R.id.rv_country)).first { texts(row(activity, R.id.rv_country, it)).contains(text) }
            tap(row(activity, R.id.rv_country, at))
        }
        tapRow("Japan")
        // The same rv_country list then holds the chosen country's states, with the country name
        // as the page title.
        assertTrue("states", waitUntil { activity.text(R.id.tv_title) == "Japan" })
        tapRow("Tokyo")
        // Saved as "state, country": picking Japan then Tokyo gives "Tokyo, Japan".
        assertTrue("location saved", waitUntil { field(email, "location") == "Tokyo, Japan" })
    }

    @Test
    fun emailIsAddedWithItsCode() {
        // An account with no e-mail and provider "facebook". Its issued access and refresh tokens
        // are saved, so the app starts signed in without any sign-in pages.
        val a = backend.accounts.create(null, null, "traveller", "facebook")
        val (access, refresh) = backend.accounts.issue(a)
        runBlocking { UserRepository().saveToken(access, refresh) }
        val activity = launch().get()
        openAccountPage(activity)
        tapWhenShown(activity, R.id.ctl_account_type, "add e-mail row")
        type(activity, R.id.til_email, "added@example.com")
        confirm(activity, R.id.confirm_btn)
        assertTrue("code sent", waitUntil { backend.lastCode("added@example.com") != null })
        type(activity, R.id.rect_input_view, backend.lastCode("added@example.com")!!)
        confirm(activity, R.id.confirm_btn)
        // a.email is the backend account object itself, so the check sees the address once the
        // code has been accepted.
        assertTrue("e-mail added", waitUntil { a.email == "added@example.com" })
    }

    @Test
    fun avatarIconAndColourAreSaved() {
        val email = "avatar@example.com"
        signedIn(email)
        val activity = launch().get()
        openAccountPage(activity)
        tapWhenShown(activity, R.id.iv_avatar, "account page")

        assertTrue("icons", waitUntil { activity.rows(R.id.rv_icons) > 0 })
        assertTrue("colours", waitUntil { activity.rows(R.id.rv_bg_color) > 0 })
        // The colour at position 1 and the icon at position 0 are picked; the checks below depend
        // on these positions.
        tap(row(activity, R.id.rv_bg_color, 1))
        tap(row(activity, R.id.rv_icons, 0))
        confirm(activity, R.id.pbw_confirm)

        // Splits the avatars data's text on double quotes and keeps pieces starting with "#".
        // Index 1 matches colour row 1, so a text listing "#aaa" then "#bbb" gives "#bbb".
        val colour = backend.data["avatars"].toString().split('"').filter { it.startsWith("#") }[1]
        // Icon row 0 is expected to save a photo path ending in /img/avatar/cat.png.
        assertTrue("photo saved", waitUntil { field(email, "photo")?.endsWith("/img/avatar/cat.png") == true })
        assertEquals(colour, field(email, "photo_color"))
        assertTrue("back on the account page", waitUntil { activity.shown<View>(R.id.ctl_nickname) != null })
    }

    @Test
    fun photoIsUploadedAndSaved() {
        val email = "photo@example.com"
        signedIn(email)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_EXTERNAL_STORAGE)
        // Registers the provider under the authority of the photo URI below, so the resolver can
        // answer for it.
        Robolectric.setupContentProvider(PhotoProvider::class.java, "nomad.test.photos")
        val photo = android.net.Uri.parse("content://nomad.test.photos/me.png")
        // These bytes become the content of the photo URI, which the app reads when it uploads.
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStream(photo, java.io.ByteArrayInputStream(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10)))
        shadowOf(android.webkit.MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png")
        val activity = launch().get()
        openAccountPage(activity)
        tapWhenShown(activity, R.id.iv_avatar, "account page")
        tapWhenShown(activity, R.id.cl_avatar, "avatar page")
        // The dialog's positive button is what starts the photo picker.
        tap(awaitDialog()!!.findViewById(R.id.pb_positive))
        assertTrue("photo picker", waitUntil { shadowOf(activity).peekNextStartedActivityForResult() != null })
        val pick = shadowOf(activity).nextStartedActivityForResult
        // Answers the picker as it would: RESULT_OK with the photo URI as the data.
        shadowOf(activity).receiveResult(pick.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(photo))
        assertTrue("uploaded", waitUntil { backend.uploads.isNotEmpty() })
        waitUntil(500) { false } // the page takes the uploaded photo as the chosen avatar
        confirm(activity, R.id.pbw_confirm)
        // single() throws unless exactly one upload arrived; its key builds the URL the photo
        // field must hold.
        val key = backend.uploads.keys.single()
        assertTrue("photo saved: ${field(email, "photo")}", waitUntil { field(email, "photo") == "${backend.baseUrl}/uploads/$key" })
    }
}

/** The phone's gallery: its photos are PNG images (their bytes are registered with the content resolver). */
class PhotoProvider : android.content.ContentProvider() {
    /**
     * getType answers "image/png" for every URI; the other overrides store and return nothing.
     */
    override fun onCreate() = true
    override fun getType(uri: android.net.Uri) = "image/png"
    override fun query(uri: android.net.Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): android.database.Cursor? = null
    override fun insert(uri: android.net.Uri, values: android.content.ContentValues?): android.net.Uri? = null
    override fun delete(uri: android.net.Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: android.net.Uri, v: android.content.ContentValues?, s: String?, a: Array<String>?) = 0
}
