/*
 * Runs RecaptchaManager.executeAction on the page token; a non-null result removes any existing
 * "x-page-token" header. A null token returns null.
 */
package app.util

import app.auth4.RecaptchaManager
import io.ktor.http.HeadersBuilder

suspend fun presetHeaderContinuation(pageToken: String?, headers: HeadersBuilder): String? {
    pageToken ?: return null
    return RecaptchaManager.executeAction(pageToken).apply {
        if (this != null && headers.contains("x-page-token")) {
            headers.remove("x-page-token")
        }
    }
}
