/*
 * Runs a named reCAPTCHA action and returns its token, creating one shared client lazily on first
 * use. When Google Play services is unavailable it returns null without touching the client.
 * Failures in creating the client or executing the action are rethrown by getOrThrow.
 */
package app.auth4

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.recaptcha.Recaptcha
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaClient
import com.brirevio.nomad.mobile.android.NomadApp
import app.util.AppContextHolder

object RecaptchaManager {
    var client: RecaptchaClient? = null

    suspend fun executeAction(action: String): String? {
        val code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(AppContextHolder.context)

        if (code != ConnectionResult.SUCCESS) {
            return null
        }

        // The client is built once here and reused by later calls.
        if (null == client) {
            initRecaptchaClient()
        }

        // A null client here yields null rather than throwing.
        return client?.execute(RecaptchaAction.custom(action))?.getOrThrow()
    }

    suspend fun initRecaptchaClient() {
        client = Recaptcha
            .getClient(NomadApp.instance, "YOUR_RECAPTCHA_SITE_KEY")
            .getOrThrow()
    }
}
