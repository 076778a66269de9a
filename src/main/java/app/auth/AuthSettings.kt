package app.auth

class AuthSettings {
    @JvmField
    var tokenProvider: (suspend () -> String?)? = null

    companion object {
        @JvmField
        val settings: Lazy<AuthSettings> = lazy {
            AuthSettings()
        }
    }
}
