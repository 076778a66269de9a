/*
 * Shows an in-app update prompt on the shop screen. After a one-second pause, if Google Play
 * services report success, the Play Core update manager fetches update info asynchronously. That
 * result goes to AppUpdateCheck, wrapped in SuccessListenerAdapter, together with the
 * showUpdateDialog lambda, and failures go to InAppUpdateFailureListener. The lambda builds a
 * non-cancelable dialog from the update layout and, separately, launches updateRemindStatus in the
 * view model scope.
 */
package app.shop

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import androidx.lifecycle.viewModelScope
import app.clicklisteners.BaseFragment.Companion.createDialog
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.databinding.LayoutAppUpdateBinding
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import app.ui.drawable.GradientBuilder
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.crash.Logger
import app.util.AppContextHolder
import app.util.AppUpdateCheck
import app.util.InAppUpdateFailureListener
import app.util.SuccessListenerAdapter
import app.util.updateRemindStatus

suspend fun checkForAppUpdate(fragment: ShopFragment) {
    delay(1000L)
    // Read once after the pause. If the fragment is detached by then, this is null and the update
    // check is skipped entirely; the lambda re-reads fragment.context when it runs.
    val context = fragment.context
    val showUpdateDialog: () -> Unit = {
        fragment.context?.let { ctx ->
            val binding = LayoutAppUpdateBinding.inflate(LayoutInflater.from(ctx))

            val frameBackground = GradientBuilder()
            frameBackground.shape = 0
            frameBackground.width = -1
            frameBackground.height = -1
            frameBackground.setSolidColor(R.color.midnight_600, 0.0)
            frameBackground.setCornerRadiusRes(R.dimen.XXL)
            frameBackground.applyTo(binding.ctlFrame)

            val updateBackground = GradientBuilder()
            updateBackground.shape = 0
            updateBackground.width = -1
            updateBackground.height = -1
            updateBackground.setSolidColor(R.color.primary_blue, 0.0)
            updateBackground.setCornerRadiusRes(R.dimen.XXXL)
            updateBackground.applyTo(binding.tvUpdate)

            // Declared before the click listeners so both can capture it. It is assigned by
            // createDialog below, before any click can reach them.
            var dialog: Dialog? = null
            val root = binding.root

            binding.tvUpdate.setOnClickListener {
                dialog?.dismiss()
                fragment.openAppStore()
            }

            binding.ivClose.setOnClickListener {
                dialog?.dismiss()
            }

            // Passed as not cancelable and not closed by outside touches, so only the update
            // button and the close icon dismiss it. A transparent ColorDrawable sits behind the
            // rounded frame.
            dialog = fragment.createDialog(
                customView = root,
                isCancelable = false,
                canceledOnTouchOutside = false,
                customBackground = ColorDrawable(0)
            )
        }

        fragment.viewModel.viewModelScope.launch {
            // Launched outside the context check, so it runs every time the lambda runs, even when
            // no dialog could be built.
            updateRemindStatus()
        }
    }

    // The update check needs Google Play services; without them only a log entry is written.
    if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(AppContextHolder.context, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE) == 0) {
        if (context != null) {
            val appUpdateManager = AppUpdateManagerFactory.create(context)
            val appUpdateInfo = appUpdateManager.appUpdateInfo
            appUpdateInfo.addOnSuccessListener(SuccessListenerAdapter<AppUpdateInfo>(AppUpdateCheck(showUpdateDialog)))
                .addOnFailureListener(InAppUpdateFailureListener())
        }
    } else {
        Logger.info("Not support google api")
    }
}
