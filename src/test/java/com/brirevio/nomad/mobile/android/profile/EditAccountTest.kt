package com.brirevio.nomad.mobile.android.profile

import com.brirevio.nomad.mobile.android.tap
import com.brirevio.nomad.mobile.android.shown
import com.brirevio.nomad.mobile.android.tapWhenShown
import com.brirevio.nomad.mobile.android.AppTest
import com.brirevio.nomad.mobile.android.R
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertTrue
import org.junit.Test

/** J37: edit my account — a wrong current password shows the app's message. */
class EditAccountTest : AppTest() {
    @Test
    fun wrongCurrentPasswordShowsTheMessage() {
        signedIn("password@example.com")
        val activity = launch().get()
        openProfileTab(activity)
        tapWhenShown(activity, R.id.cl_avatar, "avatar on the profile")
        tapWhenShown(activity, R.id.ctl_password, "password row")

        assertTrue("password page", waitUntil { activity.shown<TextInputLayout>(R.id.til_password) != null })
        activity.shown<TextInputLayout>(R.id.til_password)!!.editText!!.setText("NotMyPassw0rd")
        tap(activity.shown(R.id.confirm_btn)!!)
        assertTrue("the app's message", waitUntil {
            activity.shown<android.widget.TextView>(R.id.tv_error)?.text?.isNotBlank() == true
        })
    }
}
