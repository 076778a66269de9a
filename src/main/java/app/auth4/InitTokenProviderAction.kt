/*
 * Reads the access token from TokenManager's shared repository, or null if none is stored.
 */
package app.auth4

suspend fun initTokenProviderAction(): String? {
    return TokenManager.storage.getAccessToken()
}
