/*
 * Connection attempts fail after 5 s and whole requests after 30 s.
 */
package app.network

import io.ktor.client.plugins.HttpTimeoutConfig

object TimeoutConfigurer {
    val instance: HttpTimeoutConfig.() -> Unit = {
        connectTimeoutMillis = 5000
        requestTimeoutMillis = 30_000
    }
}
