/*
 * Stores the selected locale's language under "currentLanguage" and returns Unit.
 */
package ui.settings

import app.kvstore.KVVisitor
import app.ui.model.LocaleBean

internal suspend fun saveLocaleCoroutine(localeBean: LocaleBean): Any? {
    KVVisitor.putString(
        "currentLanguage", localeBean.locale.language
    )
    return Unit
}
