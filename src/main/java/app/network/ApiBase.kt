package app.network

import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.http.URLBuilder
import io.ktor.http.Url

/**
 * The one setting that points every API host at another server: the system property
 * `nomad.api.base`, e.g. "http://127.0.0.1:8080". When it is set, every request keeps its path and
 * query but takes this scheme, host and port; when it is not, requests go where the app addresses
 * them. HttpClientConfigurer installs [plugin] on the shared client; TimestampUtil's plain URL
 * connections go through [rewrite].
 */
object ApiBase {
    const val PROPERTY = "nomad.api.base"

    private fun base(): Url? = System.getProperty(PROPERTY)?.takeIf { it.isNotBlank() }?.let { Url(it) }

    fun apply(url: URLBuilder) {
        val base = base() ?: return
        url.protocol = base.protocol
        url.host = base.host
        url.port = base.port
    }

    fun rewrite(url: String): String = if (base() == null) url else URLBuilder(url).also { apply(it) }.buildString()

    val plugin = createClientPlugin("ApiBase") {
        onRequest { request, _ -> apply(request.url) }
    }
}
