/*
 * Builds locale-prefixed site URLs; the language is read once, when the object initializes, from
 * the context locale, with Simplified Chinese mapped to zh-Hans.
 */
package app.clicklisteners

import android.net.Uri
import app.util.LocaleUtil
import java.util.Locale

object AppUrls {
  val language: String
  val termsUrl = "https://www.app.example/terms-and-conditions"
  val privacyUrl = "https://www.app.example/privacy"
  val supportUrl = "https://www.app.example/shop/support_device/android"

  init {
    val contextLocale = LocaleUtil.getContextLocale()
    language =
      contextLocale.language.let { s -> if (contextLocale == Locale.SIMPLIFIED_CHINESE) "zh-Hans" else s }
  }

  fun localizeUrl(url: String): String {
    Uri.parse(url).run {
      "$scheme://$host/${language}$path"
    }.let {
      return it
    }
  }
}
