package app.shop

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.f_2
import appupdate.UpdateManagerFactory
import com.brirevio.nomad.mobile.android.R
import common.createDialog
import databinding.LayoutAppUpdateBinding
import app.ui.drawable.GradientBuilder
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.crash.Logger2
import playservices.PlayServicesAvailability
import playservices.PlayServicesVersion
import util.AppContextHolder
import app.util.InAppUpdateFailureListener
import app.util.SuccessListenerAdapter
import util.UpdateInfoCallback

suspend fun checkForAppUpdate(fragment: ShopFragment) {
    delay(1000L)
    // Context is read once, after the delay, and a null context skips the update check.
    val context = fragment.context
    val showUpdateDialog: () -> Unit = {
        fragment.context?.let { ctx ->
            val binding = LayoutAppUpdateBinding.inflate(LayoutInflater.from(ctx))

            val frameBackground = GradientBuilder()
            frameBackground.shape = 0
            frameBackground.width = -1
            frameBackground.height = -1
            f_2.d(0.0, frameBackground, R.color.midnight_600, R.dimen.XXL)
            frameBackground.applyTo(binding.ctlFrame)

            val updateBackground = GradientBuilder()
            updateBackground.shape = 0
            updateBackground.width = -1
            updateBackground.height = -1
            f_2.d(0.0, updateBackground, R.color.primary_blue, R.dimen.XXXL)
            updateBackground.applyTo(binding.tvUpdate)

            // Declared before the listeners so they can dismiss the dialog that is assigned below.
            var dialog: Dialog? = null
            val root = binding.root

            binding.tvUpdate.setOnClickListener {
                dialog?.dismiss()
                fragment.openAppStore()
            }

            binding.ivClose.setOnClickListener {
                dialog?.dismiss()
            }

            // Back and outside taps are disabled, so only the update or close button dismisses it.
            dialog = fragment.createDialog(
                contentView = root,
                cancelable = false,
                canceledOnTouchOutside = false,
                background = ColorDrawable(0)
            )
        }

        fragment.viewModel.viewModelScope.launch {
            // Runs each time the callback fires, even when the fragment has no context and no
            // dialog is shown.
            updateRemindStatus()
        }
    }

    // The update check needs Google Play services; without them only a log entry is written.
    if (PlayServicesAvailability.instance.checkStatus(PlayServicesVersion.code, AppContextHolder.context) == 0) {
        if (context != null) {
            val appUpdateManager = UpdateManagerFactory.create(context)
            val appUpdateInfo = appUpdateManager.appUpdateInfo
            // showUpdateDialog is invoked through the success callback, and failures go to the
            // failure listener.
            appUpdateInfo.addOnSuccessListener(SuccessListenerAdapter(UpdateInfoCallback(showUpdateDialog)))
                .addOnFailureListener(InAppUpdateFailureListener())
        }
    } else {
        Logger2.info("Not support google api")
    }
}
