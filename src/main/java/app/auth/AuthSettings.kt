/*
 * Holds one lazily created shared instance with an optional suspending token supplier; null means
 * no token.
 */
package app.auth

class AuthSettings {
    @JvmField
    var tokenProvider: (suspend () -> String?)? = null

    companion object {
        val instance: AuthSettings by lazy {
            AuthSettings()
        }
    }
}
