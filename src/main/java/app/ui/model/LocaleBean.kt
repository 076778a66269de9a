/*
 * Pairs a shown language name and flag resource with its Locale.
 */
package app.ui.model

import java.util.Locale

data class LocaleBean(val languageForShow: String, val flagRes: Int, val locale: Locale) {
    override fun toString(): String {
        return "LocaleBean(languageForShow=$languageForShow, flagRes=$flagRes, locale=$locale)"
    }
}
