/*
 * Publishes LocaleUtil's current locale bean to the view model's live data.
 */
package ui.settings

import app.util.LocaleUtil

internal suspend fun loadLocaleBean(settingsViewModel: SettingsViewModel) {
    settingsViewModel.currentLocaleLiveData.value = LocaleUtil.getCurrentLocaleBean()
}
