/*
 * Opens the referral page from the profile banner and expects the account's own code, as the
 * backend holds it, plus an invite link. Entering that own code must produce a non-blank error
 * text. Entering the code of a second account made on the backend must then record that friend's
 * userId as referredBy.
 */
package com.brirevio.nomad.mobile.android.profile

import com.brirevio.nomad.mobile.android.tap
import com.brirevio.nomad.mobile.android.shown
import com.brirevio.nomad.mobile.android.tapWhenShown
import android.widget.EditText
import com.brirevio.nomad.mobile.android.AppTest
import com.brirevio.nomad.mobile.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Refer friends — my code and invite link; my own code is refused with the app's message; a friend's code is taken. */
class ReferralTest : AppTest() {
    @Test
    fun myCodeThenFriendsCode() {
        val email = "referral@example.com"
        signedIn(email)
        // A second account gives a code, other than the user's own, to redeem.
        backend.createAccount("friend@example.com", "Passw0rd!")
        val friend = account("friend@example.com")

        val activity = launch().get()
        openProfileTab(activity)
        tapWhenShown(activity, R.id.ctl_referral, "referral banner")
        assertTrue("my code", waitUntil { activity.text(R.id.tv_referral_code) == account(email).referralCode })
        assertTrue("invite link", activity.shown<android.view.View>(R.id.tv_link) != null)

        tapWhenShown(activity, R.id.btn_add_promo, "enter a friend's code")
        assertTrue("code page", waitUntil { activity.shown<EditText>(R.id.edt_code) != null })
        activity.shown<EditText>(R.id.edt_code)!!.setText(account(email).referralCode)
        tap(activity.shown(R.id.confirm_btn)!!)
        assertTrue("the refusal's message", waitUntil { activity.text(R.id.tv_error).isNotBlank() })

        // The same field is reused after the refusal, without leaving the page between the two
        // attempts.
        activity.shown<EditText>(R.id.edt_code)!!.setText(friend.referralCode)
        tap(activity.shown(R.id.confirm_btn)!!)
        assertTrue("the friend's code is taken", waitUntil { account(email).referredBy != null })
        assertEquals(friend.userId, account(email).referredBy)
    }
}
