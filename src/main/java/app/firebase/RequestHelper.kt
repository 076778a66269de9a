package app.firebase

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod

// Small helpers used while building requests
object RequestHelper {
    /**
     * Returns value unchanged; capacity only sizes the builder and name is not appended.
     */
    fun concat(capacity: Int, value: String, name: String): String {
        return StringBuilder(capacity).append(value).toString()
    }

    // Sets the request method and wraps the builder in a statement for the client
    fun createCall(request: HttpRequestBuilder, method: HttpMethod, call: HttpRequestBuilder, client: HttpClient): HttpStatement {
        // The method goes on request while call is wrapped, so callers pass one builder for both.
        request.method = method
        return HttpStatement(call, client)
    }
}
