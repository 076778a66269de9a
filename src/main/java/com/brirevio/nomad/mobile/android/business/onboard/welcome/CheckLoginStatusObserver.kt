/*
 * Updates the login-status check screen from a result. If no access token is stored, it calls
 * checkAndRefresh with navArgs.whenCheckout and does not look at the result. Otherwise it passes
 * the result to handleResult with only a failure handler. That handler shows the failure logo and
 * fills the title and message views according to the ActionResult kind. The exception is API
 * errors whose code is in ErrorCodes.TOKEN_EXCEPTION, which go back to checkAndRefresh instead of
 * showing text.
 */
package com.brirevio.nomad.mobile.android.business.onboard.welcome

import com.brirevio.nomad.mobile.android.databinding.FragmentCheckLoginBinding
import app.clicklisteners.Result
import app.clicklisteners.getDrawable
import app.clicklisteners.getString
import app.clicklisteners.handleResult
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.shared.remote.dto.ErrorCodes
import app.error.ActionResult
import app.error.ErrorMessageMapper
import app.user2.UserRepository

internal suspend fun CheckLoginStatusFragment.observeLoginStatus(result: Result<Any?>) {
    // A new UserRepository is created on every call, and the token check comes first, so a missing
    // token leads to checkAndRefresh even when the result is a failure.
    if (UserRepository().getAccessToken() == null) {
        checkAndRefresh(navArgs.whenCheckout)
    } else {
        result.handleResult(
            onFailure = {
                val binding = binding
                binding.ivLogo.setImageDrawable(getDrawable(R.drawable.ic_purchase_fail))
                when (it) {
                    is ActionResult.ApiErrorException -> {
                        // The failure logo is already set by this point, so a token error still
                        // shows it while checkAndRefresh runs.
                        if (it.code in ErrorCodes.TOKEN_EXCEPTION) {
                            checkAndRefresh(navArgs.whenCheckout)
                        } else {
                            binding.tvTitle.text =
                                getString(R.string.common_error_title)
                            // Only this branch builds the message from the exception itself; the
                            // other branches use fixed messages.
                            binding.tvMessage.text =
                                ErrorMessageMapper.getErrorMessage(it)
                        }
                    }

                    is ActionResult.TimeoutError -> {
                        // Timeouts use the screen's own network-error strings instead of
                        // ErrorMessageMapper.
                        binding.tvTitle.text=getString(R.string.check_login_network_error_title)
                        binding.tvMessage.text=getString(R.string.check_login_network_error)
                    }

                    is ActionResult.ServerError -> {
                        binding.tvTitle.text = getString(R.string.common_error_title)
                        binding.tvMessage.text =
                            ErrorMessageMapper.serverError.message
                    }

                    is ActionResult.UnknownError -> {
                        binding.tvTitle.text = getString(R.string.common_error_unexpected)
                        binding.tvMessage.text =
                            ErrorMessageMapper.unexpectedError.message
                    }

                    else -> {
                        // Any ActionResult kind not matched above lands here.
                        binding.tvTitle.text = getString(R.string.common_error_title)
                        binding.tvMessage.text = ErrorMessageMapper.unknownError.message
                    }
                }
            })
    }
}
