package app.nav.args

import app.util.LocaleUtil
import java.util.Locale

// Picture selector language index for the app locale, -1 when the locale is not supported
suspend fun UserSayAddViewModel.getPictureSelectorLanguage() {
    val appLanguage = LocaleUtil.getCurrentLocaleBean().locale

    // Locale equality includes country, so a regional locale such as en_US matches nothing here
    // and gives -1.
    pictureSelectorLanguage.value = when (appLanguage) {
        Locale.ENGLISH -> 2
        Locale("es") -> 8
        Locale.JAPANESE -> 6
        Locale.KOREAN -> 3
        Locale.SIMPLIFIED_CHINESE -> 0
        Locale.FRENCH -> 5
        Locale.GERMAN -> 4
        Locale.TRADITIONAL_CHINESE -> 1
        else -> -1
    }
}
