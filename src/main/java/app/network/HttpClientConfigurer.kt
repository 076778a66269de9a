/*
 * Assembles the client setup from the other configurer objects: JSON negotiation, timeouts,
 * default headers, response validation and ApiBase's plugin.
 */
package app.network

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpResponseValidator
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest

object HttpClientConfigurer {
    val instance: HttpClientConfig<*>.() -> Unit = {
        expectSuccess = true

        install(ContentNegotiation, ContentNegotiationInstaller.instance)

        install(HttpTimeout, TimeoutConfigurer.instance)

        defaultRequest(DefaultRequestConfigurer.instance)

        HttpResponseValidator(ResponseValidatorConfigurer.instance)

        install(ApiBase.plugin)
    }
}
