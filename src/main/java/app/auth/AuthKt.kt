package app.auth

import app.headers.setHeader
import app.request.HttpRequest2

suspend fun applyAuthHeader(req: HttpRequest2, mode: AuthMode) {
    when (mode) {
        AuthMode.BEARER -> {
            // With no provider set, or a null token, the request goes out with neither an
            // Authorization nor a channel header.
            val t = AuthSettings.settings.value.tokenProvider?.invoke() ?: return
            req.setHeader("Authorization", "Bearer $t")
        }
        AuthMode.NONE -> req.setHeader("x-channel-id", "orbit-android")
        AuthMode.ADAPTIVE -> {
            // Without a token the channel header is sent instead
            val t = AuthSettings.settings.value.tokenProvider?.invoke()
            if (t != null) req.setHeader("Authorization", "Bearer $t")
            else req.setHeader("x-channel-id", "orbit-android")
        }
    }
}
