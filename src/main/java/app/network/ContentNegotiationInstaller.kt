/*
 * Registers JSON content negotiation, building its Json instance from JsonConfigurer's settings so
 * request and response bodies share one format.
 */
package app.network

import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

object ContentNegotiationInstaller {
    val instance: ContentNegotiationConfig.() -> Unit = {
        json(Json(builderAction = JsonConfigurer.instance))
    }
}
