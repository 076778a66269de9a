/*
 * Sets default headers on each request: Content-Type is replaced with JSON via set, Accept is
 * appended, and a request-source header is added.
 */
package app.network

import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.request.header
import io.ktor.http.ContentType

object DefaultRequestConfigurer {
    val instance: DefaultRequest.DefaultRequestBuilder.() -> Unit = {
        headers.set("Content-Type", ContentType.Application.Json.toString())
        headers.append("Accept", ContentType.Application.Json.toString())

        header("x-request-source", "android")
    }
}
