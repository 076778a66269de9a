/*
 * Splash screen fragment that hides the top banner, then waits for the view model's
 * refreshTokenEvent before deciding where to go. On each result it first checks isAbnormalDevice
 * and, if set, shows a dialog whose OK button runs DialogDismissAction instead of navigating.
 * Otherwise it works out an offline flag, clears the session access key when offline, and
 * navigates with that flag. offlinePlansEvent is read once for its current value, not observed.
 */
package com.brirevio.nomad.mobile.android.business.onboard.splash

import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import com.brirevio.nomad.mobile.android.R
import app.clicklisteners.BaseFragment
import app.clicklisteners.Result
import app.clicklisteners.getString
import app.ui.binding.ImageLayoutBinding
import app.error.ActionResult
import splash.SplashNavArgs
import app.splash.SplashViewModel

class SplashFragment : BaseFragment<ImageLayoutBinding>() {

    private val viewModel: SplashViewModel by viewModels()

    override fun inflateContent(layout: FrameLayout): ViewBinding {
        return ImageLayoutBinding.inflate(layoutInflater, layout, true)
    }

    override fun setupViews() {
        hideTopBanner()
    }

    override fun onBackPressed() {
        handleExitPress()
    }

    override fun setupObservers() {
        viewModel.refreshTokenEvent.observe(viewLifecycleOwner) { result ->
            val isOfflineMode =
                if (viewModel.isAbnormalDevice) {
                    // abnormal device: show an error and exit the app on OK
                    createDialog(
                        title = getString(R.string.splash_check_device_abnormal_dialog_title),
                        message = getString(R.string.splash_check_device_abnormal_dialog_content),
                        positiveTextRes = R.string.common_ok,
                        onPositiveClick = DialogDismissAction
                    )
                    // Leaves the observer lambda early, so the abnormal-device path ends at the
                    // dialog with no navigation.
                    return@observe
                } else {
                    // offline mode only when the check timed out and offline items are available
                    when (result) {
                        is Result.Success -> false
                        else -> {
                            val isTimeout =
                                (result as Result.Failure).exception is ActionResult.TimeoutError
                            val offlineItems = viewModel.offlinePlansEvent.value
                            val hasOfflineItems = !offlineItems.isNullOrEmpty()
                            // Example: a Failure holding TimeoutError with two offline plans gives
                            // true, while the same timeout with null or empty plans, or any other
                            // error, gives false.
                            isTimeout && hasOfflineItems
                        }
                    }
                }

            if (isOfflineMode) {
                sessionViewModel().setAccessKey(null)
            }
            val navArgs = SplashNavArgs()
            // Stored under the string key isOfflineMode, which is set on both the online and
            // offline paths.
            navArgs.arguments["isOfflineMode"] = isOfflineMode
            navigate(
                navArgs,
                R.id.splashFragment,
                true
            )
        }
    }
}
