/*
 * Callable that turns a sign-up action result into on-screen feedback. API error 2002 colours the
 * password hint and shows the mapped message with a tappable link to sign-in. If login types are
 * parsed from a 2002 error, it also opens an OK/Cancel dialog whose OK leads to the welcome
 * screen. API error 2016 shows a fixed email-unavailable string. Any other result falls through to
 * showError.
 */
package com.brirevio.nomad.mobile.android.business.onboard.sign_up

import android.text.SpannableStringBuilder
import com.brirevio.nomad.mobile.android.R
import app.clicklisteners.BaseFragment.Companion.createDialog
import app.clicklisteners.getFormattedString
import app.clicklisteners.getString
import app.error.ActionResult
import app.error.ErrorMessageMapper
import app.signup.WelcomeNavigationAction

class SignUpStateObserver(val fragment: SignUpWithEmailFragment) :
    (ActionResult) -> Unit {

    override fun invoke(actionResult: ActionResult) {
        if (actionResult is ActionResult.ApiErrorException) {
            when (actionResult.code) {
                2002 -> {
                    fragment.setPasswordHintColor(R.color.ginger_300)
                    ErrorMessageMapper.getErrorMessage(actionResult)?.let {
                        val message = getString(R.string.sign_up_go_sign_in)
                        // Error text followed by a clickable link to the sign-in flow
                        val messageBuilder = SpannableStringBuilder(it + message)
                        // The link span starts right after the error text. For a message of length
                        // n, it covers n up to n plus the link length.
                        fragment.applyClickableSpan(
                            messageBuilder,
                            it.length,
                            it.length + message.length,
                            R.color.primary_text,
                            onClick = NavigateToSignInAction(fragment)
                        )
                        fragment.showErrorMessages(spannableMessages = listOf(messageBuilder))
                    }
                    // The dialog is built independently of the message above, so it can appear
                    // even when the mapper returned no text.
                    fragment.loginTypeParser.parseExistsLoginTypes(actionResult)?.let { accounts ->
                        var title =
                            getString(R.string.sign_up_has_one_social_account_with_same_email_title)
                        // The one-account wording reads accounts[0], so the parsed list must hold
                        // at least one entry.
                        var content = getFormattedString(
                            R.string.sign_up_has_one_social_account_with_same_email_content,
                            accounts[0]
                        )
                        // With two or more types, such as [A, B, C], the multi-account strings
                        // replace both texts and name only A and B.
                        if (accounts.size > 1) {
                            title =
                                getString(R.string.sign_up_has_multi_social_account_with_same_email_title)
                            content = getFormattedString(
                                R.string.sign_up_has_multi_social_account_with_same_email_content,
                                accounts[0],
                                accounts[1]
                            )
                        }
                        fragment.createDialog(
                            title = title,
                            message = content,
                            positiveTextRes = R.string.common_ok,
                            negativeTextRes = R.string.common_cancel,
                            onPositiveClick = WelcomeNavigationAction(fragment)
                        )
                    }
                }
                // Unlike 2002, this text comes from a fixed string resource rather than
                // ErrorMessageMapper. No link or dialog is offered.
                2016 -> {
                    fragment.setPasswordHintColor(R.color.ginger_300)
                    fragment.showErrorMessages(listOf(getString(R.string.verify_email_unavailable_exception)))
                }
                else -> fragment.showError(actionResult)
            }
        } else {
            fragment.showError(actionResult)
        }
    }
}
