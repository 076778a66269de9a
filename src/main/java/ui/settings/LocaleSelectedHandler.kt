/*
 * Applies a language picked in the settings bottom sheet. It collapses the sheet and starts saving
 * the choice in the view model's scope. It then shows the new language name, relaunches the app's
 * launcher activity in a fresh task and ends the process.
 */
package ui.settings

import android.content.Intent
import androidx.lifecycle.viewModelScope
import app.ui.model.LocaleBean
import app.util.AppContextHolder
import com.brirevio.nomad.mobile.android.business.profile.settings.SettingsFragment
import kotlinx.coroutines.launch

class LocaleSelectedHandler(val settingsFragment: SettingsFragment) : Function1<LocaleBean, Unit> {
    override fun invoke(localeBeanSelected: LocaleBean) {
        settingsFragment.collapseBottomSheet()

        val scope = settingsFragment.viewModel.viewModelScope
        scope.launch { saveLocaleCoroutine(localeBeanSelected) }


        settingsFragment.binding.tvLanguageValue.text =
            localeBeanSelected.languageForShow
        val appContext = AppContextHolder.context
        // With no launch intent, the app is not restarted and keeps running.
        appContext.packageManager.getLaunchIntentForPackage(appContext.packageName)?.let { intent ->
            val restartIntent = Intent.makeRestartActivityTask(intent.component)
            appContext.startActivity(restartIntent)
            Runtime.getRuntime().exit(0)
        }
    }

}
