/*
 * Holds the fixed list of offered locales and decides which one applies. getCurrentLocaleBean
 * looks up a language code saved in KVVisitor, then falls back to the system's first locale
 * matched by language, then to the first list entry. getContextLocale instead reads the app
 * context's configuration. currentLocale and cachedLocale are mutable fields exposed to Java, and
 * nothing here assigns them.
 */
package app.util

import android.content.res.Resources
import android.text.TextUtils
import app.kvstore.KVVisitor
import app.ui.model.LocaleBean
import com.brirevio.nomad.mobile.android.R
import java.util.HashMap
import java.util.Locale

object LocaleUtil {
    /**
     * Order matters: index 0 (English) is the last fallback in getCurrentLocaleBean, and when two
     * entries share a language, the later one wins in localesByLanguage.
     */
    val supportedLocales by lazy {
        listOf(
            LocaleBean("English", R.drawable.ic_america, Locale.ENGLISH),
            LocaleBean("Español", R.drawable.ic_spain, Locale("es")),
            LocaleBean("日本語", R.drawable.ic_japan, Locale.JAPANESE),
            LocaleBean("한국어", R.drawable.ic_south_korea, Locale.KOREAN),
            LocaleBean("简体中文", R.drawable.ic_china, Locale.SIMPLIFIED_CHINESE),
            LocaleBean("Français", R.drawable.ic_france, Locale.FRENCH),
            LocaleBean("Deutsch", R.drawable.ic_germany, Locale.GERMAN)
        )
    }

    @JvmField
    var currentLocale: LocaleBean? = null

    @JvmField
    var cachedLocale: Locale? = null

    @JvmStatic
    fun getContextLocale(): Locale {
        val context = AppContextHolder.context

        val locales = context.resources.configuration.getLocales()
        return if (locales.size() > 0) {
            // Only the first, highest-priority locale is returned; an empty list yields English.
            locales.get(0)!!
        } else {
            Locale.ENGLISH
        }
    }

    /**
     * Keys are bare language codes, so the country is dropped: SIMPLIFIED_CHINESE is stored under
     * "zh", and "es" maps to the Español entry.
     */
    private val localesByLanguage by lazy {
        val result = HashMap<String, LocaleBean>()
        supportedLocales.forEach {
            result[it.locale.language] = it
        }
        result
    }

    suspend fun getCurrentLocaleBean(): LocaleBean {
        var result: LocaleBean? = null

        // The stored value matches only as a bare code such as "ja"; a tag like "ja-JP" finds
        // nothing here and drops to the system fallback.
        val sharedLanguageTag = KVVisitor.getString("currentLanguage")
        var found = false
        if (null != sharedLanguageTag) {
            val localeBean = localesByLanguage[sharedLanguageTag]
            if (null != localeBean) {
                result = localeBean
                found = true
            }
        }
        // No stored choice matched: fall back to the system language, then to the first entry.
        if (!found) {
            // Reads the device-wide configuration, not the app's, so a system set to "fr-CA"
            // yields language "fr" and selects Français.
            val locales = Resources.getSystem().configuration.getLocales()
            val locale = if (locales.size() > 0) {
                locales.get(0)
            } else {
                Locale.ENGLISH
            }
            var localeBeanMatched = false
            for (localeBean in supportedLocales) {
                if (TextUtils.equals(locale.language, localeBean.locale.language)) {
                    result = localeBean
                    localeBeanMatched = true
                    break
                }
            }
            if (!localeBeanMatched) {
                result = supportedLocales[0]
            }
        }
        // Each branch above assigns result, so this non-null assertion cannot fail.
        return result!!
    }
}
