/*
 * Holds one OkHttp-backed HttpClient, built lazily with HttpClientConfigurer's setup on the first
 * read of client or getClient(), then reused.
 */
package app.network

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp

object KtorClientHolder {
    @JvmField
    val client = lazy(KtorClientInitializer.instance)

    fun getClient(): HttpClient = client.value

    private object KtorClientInitializer {
        val instance: () -> HttpClient = {
            HttpClient(
                OkHttp,
                HttpClientConfigurer.instance,
            )
        }
    }
}
