/*
 * Callable that turns a sign-in action result into on-screen feedback. API error 2003 colours the
 * email hint and shows the mapped message followed by a tappable link to sign-up. API error 2004
 * colours the password hint and shows its message. When login types can be parsed from a 2004
 * error, it also opens a dialog whose OK leads to the welcome screen. Every other result goes to
 * the fragment's generic showError.
 */
package com.brirevio.nomad.mobile.android.business.onboard.sign_in

import android.text.SpannableStringBuilder
import com.brirevio.nomad.mobile.android.R
import app.clicklisteners.BaseFragment.Companion.createDialog
import app.clicklisteners.getFormattedString
import app.clicklisteners.getString
import app.error.ActionResult
import app.error.ErrorMessageMapper
import app.signin.NavigateToWelcomeAction

class SignInStateObserver(val fragment: SignInWithEmailFragment) :
    (ActionResult) -> Unit {

    override fun invoke(actionResult: ActionResult) {
        if (actionResult is ActionResult.ApiErrorException) {
            when (actionResult.code) {
                2003 -> {
                    fragment.setEmailHintColor(R.color.ginger_300)
                    // If the mapper returns no message, nothing is shown, but the hint colour has
                    // already changed.
                    ErrorMessageMapper.getErrorMessage(actionResult)?.let {
                        val message = getString(R.string.sign_in_sign_up)
                        // Error text followed by a clickable link to the sign-up flow
                        val messageBuilder = SpannableStringBuilder(it + message)
                        // The span covers only the appended link text. For an error of 20
                        // characters and a link of 8, it runs from index 20 to 28.
                        fragment.applyClickableSpan(
                            messageBuilder,
                            it.length,
                            it.length + message.length,
                            R.color.primary_text,
                            onClick = NavigateToInputNameAction(fragment)
                        )
                        fragment.showErrors(spannableErrors = listOf(messageBuilder))
                    }
                }
                2004 -> {
                    fragment.setPasswordHintColor(R.color.ginger_300)
                    ErrorMessageMapper.getErrorMessage(actionResult)?.let {
                        fragment.showErrors(basicErrors = listOf(it))
                    }
                    // The parsed types are joined with a slash in both the title and the message.
                    // For example, types A and B become "A/B".
                    fragment.loginTypeParser.parseExistsLoginTypes(actionResult)?.let { accounts ->
                        fragment.createDialog(
                            title = getFormattedString(
                                R.string.sign_in_has_social_account_with_same_email_title,
                                accounts.joinToString("/")
                            ),
                            message = getFormattedString(
                                R.string.sign_in_has_social_account_with_same_email_content,
                                accounts.joinToString("/")
                            ),
                            positiveTextRes = R.string.common_ok,
                            onPositiveClick = NavigateToWelcomeAction(fragment)
                        )
                    }
                }
                else -> fragment.showError(actionResult)
            }
        } else {
            // Non-API results, such as other exceptions, skip the code switch entirely.
            fragment.showError(actionResult)
        }
    }
}
