package app.request

import io.ktor.client.request.HttpRequestBuilder
import network.HeaderConfig

/**
 * Prepares an API request before it is sent: the global headers of HeaderConfig. [model] is the
 * request's action tag ("login", "signup", "otp_request", "checkout", "payment_add") or null.
 */
object ResponseHandler {
    suspend fun handle(builder: HttpRequestBuilder, model: String?) {
        val config = HeaderConfig.getInstance()
        config.static.forEach { (key, value) ->
            if (value != null) builder.headers[key] = value
        }
        config.dynamic.forEach { (key, header) ->
            header(model, builder.headers)?.let { builder.headers[key] = it }
        }
    }
}
