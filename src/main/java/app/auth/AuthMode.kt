package app.auth

/**
 * How a request authenticates (applyAuthHeader): BEARER sends the access token, NONE the channel
 * header, ADAPTIVE the token when there is one and the channel header otherwise.
 */
enum class AuthMode {
    BEARER,
    NONE,
    ADAPTIVE
}
