package app.auth

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header

suspend fun applyAuthHeader(req: HttpRequestBuilder, mode: AuthMode) {
    when (mode) {
        AuthMode.BEARER -> {
            // With no provider set, or a null token, the request goes out with neither an
            // Authorization nor a channel header.
            val t = AuthSettings.instance.tokenProvider?.invoke() ?: return
            req.header("Authorization", "Bearer $t")
        }
        AuthMode.NONE -> req.header("x-channel-id", "orbit-android")
        AuthMode.ADAPTIVE -> {
            // Without a token the channel header is sent instead
            val t = AuthSettings.instance.tokenProvider?.invoke()
            if (t != null) req.header("Authorization", "Bearer $t")
            else req.header("x-channel-id", "orbit-android")
        }
    }
}
